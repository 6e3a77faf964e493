/*
 * Catalogue of dialog kinds, each tied to the dialog class that renders it and exposed through the
 * DialogFactory.DialogSpec interface. A factory can read getDialogClass to pick what to build and
 * getTag to name the instance. Several constants share one class, so only the tag tells them
 * apart.
 */
package com.branovex.enterprise.dialog;

public enum DialogType implements DialogFactory.DialogSpec {
    RTL_TABLE_READ_ONLY(
            PhOneBtnViewDialog.class
    ),

    BROKEN_FILE_READ_ONLY(
            PhOneBtnViewDialog.class
    ),

    CUSTOM_SAVE(
            PhTwoBtnViewDialog.class
    ),

    EDIT_PROTECT(
            PhOneBtnEditDialog.class
    ),

    ERROR_EXIT(
            PhOneBtnViewDialog.class
    ),

    INCOMPLETE_FINISH(
            PhTwoBtnViewDialog.class
    ),

    INSERT_CHART_ERROR(
            PhOneBtnEditDialog.class
    ),

    MEMO_NEXT(
            PhTwoBtnViewDialog.class
    ),

    MEMO_PREV(
            PhTwoBtnViewDialog.class
    ),

    MODIFY_SHEET_TAP(
            PhOneBtnEditDialog.class
    ),

    /**
     * MULTI_LAUNCH and MULTI_LAUNCH_SAVE are the only constants that use PhMultiInstanceDialog.
     */
    MULTI_LAUNCH(
            PhMultiInstanceDialog.class
    ),

    MULTI_LAUNCH_SAVE(
            PhMultiInstanceDialog.class
    ),

    PDF_CANNOT_PRINTING(
            PhOneBtnViewDialog.class
    ),

    PROTECT_READ_ONLY(
            PhOneBtnViewDialog.class
    ),

    READ_ONLY_FONT(
            PhTwoBtnViewDialog.class
    ),

    READ_PASSWORD_ONLY(
            PhOneBtnViewDialog.class
    ),

    SAVE(
            PhThreeBtnViewDialog.class
    ),

    SHEET_DATA_VALIDATION_ERROR(
            PhTwoBtnEditDialog.class
    ),

    SHEET_DELETE(
            PhTwoBtnEditDialog.class
    ),

    SHEET_DELETE_ROW_ERR(
            PhOneBtnEditDialog.class
    ),

    SHEET_INSERT_CELL_ERR(
            PhOneBtnEditDialog.class
    ),

    SHEET_MERGE(
            PhTwoBtnEditDialog.class
    ),

    SHEET_MOVE_TABLE_ERR(
            PhOneBtnEditDialog.class
    ),

    SHEET_RESIZE_TABLE_ERR(
            PhOneBtnEditDialog.class
    ),

    WORD_ASSERT_TOC(
            PhOneBtnEditDialog.class
    ),

    WRITE_PASSWORD_ONLY(
            PhOneBtnViewDialog.class
    ),

    SHEET_INSERT_IMAGE_ERROR(
            PhOneBtnEditDialog.class
    ),

    WORD_REF_NOTE_ERROR(
            PhOneBtnEditDialog.class
    );

    /**
     * Returns a fresh array of all 28 constants in declaration order, so a caller can change it
     * without affecting others. A new constant must also be added here, or this list will silently
     * leave it out, unlike values().
     */
    public static final DialogType[] getAll() {
        return new DialogType[]{
                RTL_TABLE_READ_ONLY,
                BROKEN_FILE_READ_ONLY,
                CUSTOM_SAVE,
                EDIT_PROTECT,
                ERROR_EXIT,
                INCOMPLETE_FINISH,
                INSERT_CHART_ERROR,
                MEMO_NEXT,
                MEMO_PREV,
                MODIFY_SHEET_TAP,
                MULTI_LAUNCH,
                MULTI_LAUNCH_SAVE,
                PDF_CANNOT_PRINTING,
                PROTECT_READ_ONLY,
                READ_ONLY_FONT,
                READ_PASSWORD_ONLY,
                SAVE,
                SHEET_DATA_VALIDATION_ERROR,
                SHEET_DELETE,
                SHEET_DELETE_ROW_ERR,
                SHEET_INSERT_CELL_ERR,
                SHEET_MERGE,
                SHEET_MOVE_TABLE_ERR,
                SHEET_RESIZE_TABLE_ERR,
                WORD_ASSERT_TOC,
                WRITE_PASSWORD_ONLY,
                SHEET_INSERT_IMAGE_ERROR,
                WORD_REF_NOTE_ERROR
        };
    }

    /**
     * Set once by the constructor; it is public and final, so it can be read directly as well as
     * through getDialogClass.
     */
    public final Class<?> dialogClass;


    /**
     * Uses toString, which for this enum yields the constant name such as SAVE, so renaming a
     * constant changes the tag that any lookup by tag depends on.
     */
    @Override
    public String getTag() {
        return this.toString();
    }


    @Override
    public Class<?> getDialogClass() {
        return dialogClass;
    }


    /**
     * Enum constructors are implicitly private; each constant passes its dialog class here.
     */
    DialogType(Class<?> dialogClass) {
        this.dialogClass = dialogClass;
    }
}
