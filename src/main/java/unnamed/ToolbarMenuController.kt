package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.privenex.office.evengine.EngineBase
import com.privenex.branovex.R
import com.privenex.porting.FeatureConfig
import com.privenex.sdk.IUserCustomMenu
import com.privenex.sdk.InterfaceManager
import com.privenex.util.Utils
import com.branovex.enterprise.function.password.PasswordDialog

class ToolbarMenuController(context: Context, private var toolbar: Toolbar?, private var replaceToolbar: Toolbar?, title: ConstraintLayout?, docViewInfo: DocViewInfo?) {

    private var docInfo: DocViewInfo? = null
    private var titleBarLayout: ConstraintLayout? = null
    private var menu: Menu? = null

    private var titleView: TextView? = null
    private var docType: Int = 0
    private var title: String? = null
    private var nightMode: Boolean = false
    private var landscape: Boolean = false
    private var viewMode: Int = 0
    private var findEdit: EditText? = null
    private var replaceEdit: EditText? = null
    private var titleViewColor: Int = 0
    private var titleEditColor: Int = 0
    private var tablet: Boolean = false              // 태블릿 디스플레이 정보
    private var subType: Int = 0
    init {
        // Fields must be set before setTitle and refreshAll below, which read docType, tablet,
        // landscape, subType and the toolbar menu.
        this.docInfo = docViewInfo
        this.toolbar = toolbar
        this.replaceToolbar = replaceToolbar
        this.titleBarLayout = title
        menu = this.toolbar?.menu
        titleView = titleBarLayout?.findViewById<View>(R.id.main_title) as TextView?
        docType = docInfo?.getDocType() ?: 0
        this.title = docInfo?.getDocTitle()
        this.landscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        titleViewColor = ResourcesCompat.getColor(context.resources, R.color.actionbar_title_view_color, null)
        titleEditColor = ResourcesCompat.getColor(context.resources, R.color.actionbar_title_edit_color, null)
        tablet = Utils.isTablet(context)
        subType = docInfo?.getSubType() ?: 0
        setTitle(this.title)
        refreshAll(context)
    }

    //1. 메뉴 설정

    /**
     * 메뉴의 좌측 타이틀 텍스트 설정.
     *
     * @param name 파일 이름 텍스트.
     */
    fun setTitleText(name: String) {
        titleView?.text = name
    }

    //1.1 액션바 메뉴

    /**
     * Menu 아이템 16에 대한 Enable/Disable 상태를 설정한다
     *
     * @param enabled 설정할 상태. true: enable, false: disable
     */
    fun setMenuItem16Enabled(enabled: Boolean) {
        setItemEnabled(16, enabled)
    }

    /**
     * 메뉴 아이템 16, 17의 활성화 상태를 반환한다.
     *
     * @return 두 메뉴 항목이 모두 활성화 상태이면 true, 그렇지 않으면 false
     */
    fun areUndoRedoEnabled(): Boolean {
        // A missing item counts as enabled. With both 16 and 17 absent this returns true.
        var u = true
        var r = true
        if (hasItem(16))
            if (!(findMenuItem(16)?.isEnabled ?: false))
                u = false
        if (hasItem(17))
            if (!(findMenuItem(17)?.isEnabled ?: false))
                r = false
        return u && r
    }

    /**
     * 지정된 메뉴 항목이 허용되는지 확인한다.
     *
     * @param menuId 확인할 메뉴 ID
     * @return 메뉴 항목이 허용되면 true, 그렇지 않으면 false
     */
    fun isMenuItemAllowed(menuId: Int): Boolean {
        var isAllow = true
        // There are three tiers. Type 9 blocks a fixed set. Other non-zero types in a non-viewer
        // build get mode-specific rules. Type 0, or any type in a viewer-only build, gets the
        // feature-flag rules at the bottom. IDs that no tier names stay allowed.
        if (docType == 9) {
            when (menuId) {
                1281, 1282, 1285, 1286 -> { isAllow = false }
            }
        } else if (docType != 0 && !FeatureConfig.isViewerOnly()) {
            when (menuId) {
                259 -> { isAllow = FeatureConfig.usesShowInk() }
                263 -> { isAllow = FeatureConfig.usesCalculator() }
                1286 -> {
                    // Empty branches keep isAllow true. The user-name item is shown only when not
                    // disabled by config and either the user-name option or review mode is on.
                    when {
                        FeatureConfig.isUserNameMenuDisabled() -> { isAllow = false }
                        docInfo?.isUserNameEnabled() == true -> {}
                        docInfo?.isReviewMode() == true -> {}
                        else -> { isAllow = false }
                    }
                }
                else -> {
                    // The checks run in order. View-only mode wins over read mode, which wins over
                    // work or managed files. A plain document uses the general rules.
                    isAllow = if (docInfo?.isViewOnlyMode() == true) {
                        isItemAllowedForEditor(menuId)

                    } else if (docInfo?.isReadMode() == true) {
                        isItemAllowedWithDoc(menuId)

                    } else if (docInfo?.isWorkFile() == true
                            || docInfo?.isManagedFile() == true) {
                        isActionAllowedForMode(menuId)

                    } else {
                        isActionAllowed(menuId)
                    }
                }
            }
        } else {
            when (menuId) {
                1281 -> {
                    // In this tier a non-zero docType means a viewer-only build. Save then depends
                    // only on the usesSave flag.
                    if (FeatureConfig.usesSave() && docType != 0) {
                    } else {
                        isAllow = false
                    }
                }
                1282 -> { isAllow = FeatureConfig.usesSaveAs() }
                1283 -> { isAllow = false }
                1284 -> {
                    isAllow = FeatureConfig.usesSendDocument()
                    if (FeatureConfig.Brand.AIRWATCH_OFFICE == FeatureConfig.brand && docType == 2) {
                        if (true == docInfo?.isPasswordDocument()) {
                            isAllow = false
                        }
                    }
                }
                1285 -> { isAllow = FeatureConfig.usesSafeBoxSave() }
                1286 -> { isAllow = !FeatureConfig.isUserNameMenuDisabled() }
                1287 -> { isAllow = FeatureConfig.usesDocumentInformation() }
            }
        }
        return isAllow
    }

    /**
     * 지정된 메뉴 아이템의 활성화 상태를 결정하고 반환한다.
     *
     * @param context 컨텍스트
     * @param itemId 메뉴 아이템 ID
     * @return 허용 유무, 허용(true), 불가(false)
     */
    fun isItemEnabled(context: Context, itemId: Int): Boolean {
        var isEnable = true
        // The first branch covers editable documents: not type 0 or 7, not viewer-only, and not
        // the HTML text subtype. Everything else falls to the reduced rules below.
        if (docType != 7 && docType != 0 && !FeatureConfig.isViewerOnly() && subType != TXT_HTMLVIEW) {
            when (itemId) {
                3, 4 -> { if (EngineBase.getInstance().getBwpProtectStatus() == 1) isEnable = false }

                1281 -> { isEnable = isSaveAllowed() }
                1282 -> {
                    isEnable =
                        if (FeatureConfig.isAirWatchSave() && docInfo?.isManagedFile() == true) {
                            true
                        }
                        else if (docInfo?.isPasswordDocument() == true && !PasswordDialog.isPasswordVerified()) {
                            (EngineBase.getInstance().getBwpProtectStatus() and 0x20) == 32
                        } else if ((EngineBase.getInstance().getBwpOpInfo().nStatusOP and 4) != 4) {
                            // A null docInfo counts as loaded here and in the other
                            // isLoadCompleted() != false tests. Only an explicit false disables
                            // the item.
                            docInfo?.isLoadCompleted() != false
                        } else {
                            docInfo?.isLoadCompleted() != false
                        }
                }
                1283 -> {
                    isEnable =
                        if ((EngineBase.getInstance().getBwpOpInfo().nStatusOP and 4) != 4) {
                            docInfo?.isLoadCompleted() != false
                    } else {
                        docInfo?.isLoadCompleted() != false
                    }
                }
                1284 -> {
                    if (FeatureConfig.isBlackBerry() && FeatureConfig.getFeatureFlag(context) < 1) {
                        isEnable = false
                    } else {
                        isEnable =
                            if ((EngineBase.getInstance().getBwpOpInfo().nStatusOP and 4) != 4) {
                                docInfo?.isLoadCompleted() != false
                            } else {
                                docInfo?.isLoadCompleted() != false
                            }
                    }
                }
                // Enabled unless docInfo reports a safe-box document. A null docInfo leaves it
                // enabled.
                1285 -> { isEnable = docInfo?.isSafeBoxDocument() != true }
                1286 -> { isEnable = docInfo?.isLoadCompleted() != false }
            }
        } else {
            when (itemId) {
                3, 4 -> { if (EngineBase.getInstance().getBwpProtectStatus() == 1) isEnable = false }

                1286 -> { isEnable = false }

                // In this branch these items stay enabled except in the HTML text subtype.
                1281, 1282, 1283 -> {
                    if (subType == TXT_HTMLVIEW) {
                        isEnable = false
                    }
                }
                1284 -> {
                    isEnable =
                        if ((EngineBase.getInstance().getBwpOpInfo().nStatusOP and 4) != 4) {
                            docInfo?.isLoadCompleted() != false
                        } else {
                            docInfo?.isLoadCompleted() != false
                        }
                }
            }
        }
        return isEnable
    }

    /**
     * 메뉴에 특정 항목이 존재하는지 확인한다.
     *
     * @param menu 확인할 메뉴
     * @param itemId 확인할 항목의 ID
     * @return 항목이 존재하면 true, 그렇지 않으면 false
     */
    fun hasMenuItem(menu: Menu?, itemId: Int): Boolean {
        return menu?.findItem(itemId) != null
    }

    /**
     * 문서 타입에 따라 우측 메뉴 항목 목록을 구성한다.
     *
     * @param context 컨텍스트
     * @return 구성된 ActionItem 목록
     */
    fun buildRightMenuItems(context: Context): ArrayList<ActionItem> {
        val items = arrayListOf<ActionItem>()
        // Array order decides list order. Sheet types put their radio items before the common
        // ones. Unlisted types get an empty list.
        when (docType) {
            1, 3, 6, 7, 8, 10, 17, 18, 21, 22 -> {
                addItemsFromResources(context, items, R.array.common_right_menu_item_string, R.array.common_right_menu_item_id)
                addItemsFromResources(context, items, R.array.wsp_right_menu_item_string, R.array.wsp_right_menu_item_id)
                addItemsFromResources(context, items, R.array.ws_right_menu_item_string, R.array.ws_right_menu_item_id)
            }
            2, 16, 19, 20 -> {
                addItemsFromResources(context, items, R.array.sheet_right_radio_menu_item_string, R.array.sheet_right_radio_menu_item_id)
                addItemsFromResources(context, items, R.array.common_right_menu_item_string, R.array.common_right_menu_item_id)
                addItemsFromResources(context, items, R.array.sheet_right_menu_item_string, R.array.sheet_right_menu_item_id)
            }
            5 -> {
                addItemsFromResources(context, items, R.array.common_right_menu_item_string, R.array.common_right_menu_item_id)
                addItemsFromResources(context, items, R.array.wsp_right_menu_item_string, R.array.wsp_right_menu_item_id)
            }
        }
        return items
    }

    /**
     * 지정된 모드에 따라 메뉴 그룹의 가시성을 설정한다.
     *
     * @param mode     가시성을 설정할 그룹을 결정하는 모드 값
     * @param isVisible 그룹을 표시하려면 true, 숨기려면 false
     */
    fun setGroupVisibleForMode(mode: Int, isVisible: Boolean) {
        when (mode) {
            MODE_WP -> {
                // For MODE_WP, hiding clears groups 1, 2 and 3. Showing in night mode turns on 1
                // and 2 and returns before group 3. Showing in day mode turns on 1 and 3 and
                // leaves group 2 as it was. This matches the 2/3 split that updateTitleColors
                // applies.
                menu?.setGroupVisible(1, isVisible)
                if (!isVisible) {
                    menu?.setGroupVisible(2, isVisible)
                } else if (nightMode) {
                    menu?.setGroupVisible(2, isVisible)
                    return
                }

                menu?.setGroupVisible(3, isVisible)
            }
            MODE_ET -> {
                findEdit?.visibility = if (isVisible) View.VISIBLE else View.GONE

                if (nightMode) {
                    menu?.setGroupVisible(6, isVisible)
                } else {
                    menu?.setGroupVisible(7, isVisible)
                }
            }
            MODE_SP -> {
                findEdit?.visibility = if (isVisible) View.VISIBLE else View.GONE
                replaceEdit?.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
            4 -> {
                findEdit?.visibility = if (isVisible) View.VISIBLE else View.GONE
                replaceEdit?.visibility = if (isVisible) View.VISIBLE else View.GONE

                menu?.setGroupVisible(7, isVisible)
                menu?.setGroupVisible(8, isVisible)
            }
            5 -> {
                menu?.setGroupVisible(if(nightMode) 10 else 9, isVisible)
            }
            6, 7, 8 -> {
                menu?.setGroupVisible(51, isVisible)
            }
        }
    }

    /**
     * 주어진 문서 타입에 따라 모든 메뉴를 다시 구성한다.
     * 오버플로우, 액션, 커스텀 메뉴 항목 등을 모두 새로 설정한다.
     *
     * @param context 컨텍스트
     * @param docType 문서 타입
     */
    fun rebuildMenus(context: Context, docType: Int) {
        addOverflowItems(context, docType)
        addActionItems(context, docType)
        if (FeatureConfig.hasCustomMenu()) {
            addCustomRightMenuItems(context)
        }
        updateTitleColors()
    }

    /**
     * 메뉴를 초기화하고 왼쪽 메뉴 항목을 새로고침
     *
     * @param context 컨텍스트
     * @param menu 다시 채울 메뉴
     */
    fun resetMenu(context: Context, menu: Menu?) {
        menu?.clear()
        addLeftMenuItems(context, menu)
    }

    /**
     * 메인 툴바의 포커스 가능 여부를 설정함.
     *
     * @param focusable 포커스 가능 여부
     */
    fun setToolbarFocusable(focusable: Boolean) { toolbar?.isFocusable = focusable }

    // 저장가능 여부 확인
    fun isSaveAllowed(): Boolean {
        // Type 5 returns its own engine result and skips the shared checks below. Types not listed
        // are never savable. Types 1, 3, 8, 10 and a type 2 that passes its extra checks all fall
        // through to the same final checks.
        when (docType) {
            2 -> {
                // For docType 2, docInfo must be a PhDocViewExtInfo. A null or differently typed
                // docInfo throws here rather than returning false.
                val extInfo = docInfo as PhDocViewExtInfo
                if (extInfo.isSaveRestricted() || extInfo.isSaveLocked()) return false
                if (extInfo.isRestrictedSaveMode() && !FeatureConfig.isRestrictedSaveAllowed()) return false
                if (true == docInfo?.isPasswordDocument()) return false
            }
            1, 3, 8, 10 -> {}
            5 -> return EngineBase.getInstance().isPdfAddNoteAble() && EngineBase.getInstance().isPDFUpdated()
            else -> return false
        }
        if (FeatureConfig.isBlackBerry() && docInfo?.isExternalDocument() == true) return false
        if (true == docInfo?.isReadMode()) return false
        // A null docInfo passes both the read-mode and load-completed checks, because only an
        // explicit true or false blocks saving.
        if (false == docInfo?.isLoadCompleted()) return false
        if (!EngineBase.getInstance().isDocumentModified()) return false
        return true
    }

    fun isActionAllowed(menuId: Int): Boolean {
        return when (menuId) {
            258  -> FeatureConfig.usesDrawing() || docType == 5
            260  -> FeatureConfig.usesPdfAnnotation() && !FeatureConfig.isReadOnly()
            261  -> FeatureConfig.usesShowPdfAnnotation()
            1281 -> FeatureConfig.usesSave() && !FeatureConfig.isReadOnly()
            1282 -> FeatureConfig.usesSaveAs()
            1283 -> FeatureConfig.usesExport() && docType != 8
            1284 -> FeatureConfig.usesSendDocument() && !(FeatureConfig.Brand.AIRWATCH_OFFICE == FeatureConfig.brand && docType == 2 && docInfo?.isPasswordDocument() == true)
            1285 -> FeatureConfig.usesSafeBoxSave()
            1286 -> !FeatureConfig.isUserNameMenuDisabled() && (docInfo?.isUserNameEnabled() == true || docInfo?.isReviewMode() == true)
            1287 -> FeatureConfig.usesDocumentInformation()
            else -> true
        }
    }

    // 관리 파일에서 메뉴 항목의 허용 여부를 확인
    fun isActionAllowedForMode(menuId: Int): Boolean {
        var isAllow = true
        when (menuId) {
            1281 -> isAllow = false

            1282 -> {
                isAllow =
                    if (docInfo?.isManagedFile() == true) {
                        FeatureConfig.isAirWatchSave()
                    } else if (docInfo?.isWorkFile() == true) {
                        FeatureConfig.isAirWatchBrand()
                    } else {
                        false
                    }

                // Save-as also needs the general usesSaveAs flag, whatever the file kind allowed.
                isAllow = FeatureConfig.usesSaveAs() && isAllow
            }

            1283 -> isAllow = false
            1284 -> isAllow = FeatureConfig.usesSendDocument()
            1287 -> isAllow = FeatureConfig.usesDocumentInformation()
            1285 -> isAllow = false
        }
        return isAllow
    }

    /**
     * 메뉴 아이템 16, 17을 제거한다.
     */
    fun removeUndoRedoItems() {
        removeMenuItem(16)
        removeMenuItem(17)
    }

    /**
     * 메뉴/툴바를 새로고침함. 모드 초기화 → 오버플로우/액션 메뉴 재구성
     * → 커스텀 메뉴 추가 → 색상/네비게이션/하단바 갱신
     *
     * @param context 컨텍스트
     */
    fun refreshAll(context: Context) {
        // The mode is reset directly, not through changeMode, so groups belonging to a previous
        // mode are not hidden here.
        setViewMode(MODE_WP)

        // docType에 따라 Menu 구성
        rebuildMenus(context, docType)

        addTtsBarItems(context)

        // menu 상태 초기화
        updateMenuStates()

        // 툴바 높이 설정
        updateToolbarHeight(context)

        // Title bar items exist only for type 2 and are added hidden. Modes 6, 7 and 8 later
        // reveal group 51.
        if (docType == 2) {
            addTitleBarItems(context)
        }
    }

    fun addActionItems(context: Context, docType: Int) {
        menu?.let {
            // View-mode items go in group 2 (tinted with view colors) and edit items in group 3.
            // updateTitleColors shows one of the two depending on night mode.
            addMenuItemsFromArrays(context, it, R.array.main_view_action_item_image, R.array.main_view_action_item_title, R.array.main_view_action_item_id, 2, false, true)
            addMenuItemsFromArrays(context, menu, R.array.main_edit_action_item_image, R.array.main_edit_action_item_title, R.array.main_edit_action_item_id, 3, false)
        }
        when (docType) {
            // Type 0 strips the basic view items, hides group 1, and returns before any
            // type-specific items.
            0 -> {
                removeMenuItem(1)
                removeMenuItem(2)
                removeMenuItem(8)
                removeMenuItem(16)

                menu?.setGroupVisible(1, false)
                return
            }
            1 -> {
                addMenuItemsFromArrays(context, menu, R.array.word_view_action_item_image, R.array.word_view_action_item_title, R.array.word_view_action_item_id, 2, false, true)
                addMenuItemsFromArrays(context, menu, R.array.word_edit_action_item_image, R.array.word_edit_action_item_title, R.array.word_edit_action_item_id, 3, false)
            }
            6 -> {
                if (FeatureConfig.getDocumentMode() != FeatureConfig.DocumentMode.NONE) {
                    addMenuItemsFromArrays(context, menu, R.array.word_view_action_item_image, R.array.word_view_action_item_title, R.array.word_view_action_item_id, 2, false, true)
                    addMenuItemsFromArrays(context, menu, R.array.word_edit_action_item_image, R.array.word_edit_action_item_title, R.array.word_edit_action_item_id, 3, false)
                }

                // The add and remove conditions differ. With a DocumentMode other than NONE or
                // EDITOR, the word items are added but 16 and 17 are removed again.
                if (FeatureConfig.getDocumentMode() != FeatureConfig.DocumentMode.EDITOR) {
                    removeMenuItem(17)
                    removeMenuItem(16)
                }
            }
            10 -> {
                addMenuItemsFromArrays(context, menu, R.array.word_view_action_item_image, R.array.word_view_action_item_title, R.array.word_view_action_item_id, 2, false, true)
                addMenuItemsFromArrays(context, menu, R.array.word_edit_action_item_image, R.array.word_edit_action_item_title, R.array.word_edit_action_item_id, 3, false)

                if (FeatureConfig.getEditMode() != FeatureConfig.EditMode.EDITOR) {
                    removeMenuItem(17)
                    removeMenuItem(16)
                }
            }
            7, 17, 18 -> {
                addMenuItemsFromArrays(context, menu, R.array.word_view_action_item_image, R.array.word_view_action_item_title, R.array.word_view_action_item_id, 2, false, true)
            }
            3 -> {
                addMenuItemsFromArrays(context, menu, R.array.slide_view_action_item_image, R.array.slide_view_action_item_title, R.array.slide_view_action_item_id, 2, false, true)
                addMenuItemsFromArrays(context, menu, R.array.slide_edit_action_item_image, R.array.slide_edit_action_item_title, R.array.slide_edit_action_item_id, 3, false)
            }
            5 -> {
                // Item 261 is checked before the PDF edit arrays are added, so this affects only
                // an item already added by an earlier array.
                setItemChecked(261, true)
                addMenuItemsFromArrays(context, menu, R.array.pdf_edit_action_item_image, R.array.pdf_edit_action_item_title, R.array.pdf_edit_action_item_id, 3, false)
                addMenuItemsFromArrays(context, menu, R.array.slide_edit_action_item_image, R.array.slide_edit_action_item_title, R.array.slide_edit_action_item_id, 3, false)

                removeMenuItem(259)
                removeMenuItem(17)
                removeMenuItem(16)
            }
            8 -> {
                removeMenuItem(259)
            }
            9 -> {
                removeMenuItem(258)
                removeMenuItem(259)
                removeMenuItem(1)
                removeMenuItem(2)
                removeMenuItem(8)
                removeMenuItem(9)
                removeMenuItem(17)
                removeMenuItem(16)
            }
        }
    }

    /**
     * 왼쪽 메뉴의 활성화 상태를 업데이트합니다.
     *
     * @param context 컨텍스트
     * @param menu 현재 메뉴
     */
    fun updateLeftMenuState(context: Context, menu: Menu?) {
        val items = context.resources.getIntArray(R.array.actionbar_left_menu_id)
        for (item in items) {
            // Only left IDs already in the given menu are updated. Disallowed ones were never
            // added.
            menu?.findItem(item)?.let {
                it.isEnabled = isItemEnabled(context, item)
            }
        }
    }

    /** The toolbar shows items (its options). */
    fun isOptionsVisible(): Boolean = menu?.hasVisibleItems() == true

    /**
     * 메뉴 아이템 261의 활성화 상태를 설정한다
     *
     * @param enabled 설정할 상태. true: 활성, false: 비활성
     */
    fun setItem261Enabled(enabled: Boolean) {
        setItemEnabled(261, enabled)
    }

    /**
     * 현재 나이트 모드 여부를 반환한다.
     */
    fun isNightMode(): Boolean = nightMode

    /**
     * Used in read mode. Save is always blocked and other file actions follow feature flags.
     * Unlisted IDs are allowed.
     */
    fun isItemAllowedWithDoc(itemId: Int): Boolean = when (itemId) {
        1281 -> false
        1282 -> FeatureConfig.usesSaveAs()
        1283 -> FeatureConfig.usesExport()
        1284 -> FeatureConfig.usesSendDocument()
        1285 -> FeatureConfig.usesSafeBoxSave()
        1287 -> FeatureConfig.usesDocumentInformation()
        else -> true
    }

    //1.2 파인드/리플레이스 바 메뉴

    /**
     * 검색(Find) 및 바꾸기(Replace) 기능을 설정합니다
     *
     * @param context 컨텍스트
     */
    fun setupFindReplace(context: Context) {
        findEdit = toolbar?.findViewById<EditText>(R.id.find_edit)
        replaceEdit = toolbar?.findViewById<EditText>(R.id.replace_edit)

        addMenuItemsFromArrays(context, menu, R.array.find_replace_land_view_action_item_image, R.array.find_replace_land_view_action_item_title, R.array.find_replace_land_view_action_item_id, 6, false, true)
        addMenuItemsFromArrays(context, menu, R.array.find_replace_land_action_item_image, R.array.find_replace_land_action_item_title, R.array.find_replace_land_action_item_id, 7, false)
        addMenuItemsFromArrays(context, menu, R.array.replace_land_only_action_item_image, R.array.replace_land_only_action_item_title, R.array.replace_land_only_action_item_id, 8, false)
        // The find/replace groups start hidden. setGroupVisibleForMode shows 6 or 7 for MODE_ET
        // and 7 plus 8 for mode 4.
        menu?.setGroupVisible(6, false)
        menu?.setGroupVisible(7, false)
        menu?.setGroupVisible(8, false)
    }

    fun addOverflowItems(context: Context, docType: Int) {
        when (docType) {
            // Types 6, 10, 16 to 22 return early and never get the main_both overflow items. Type
            // 8 gets only those.
            6, 10 -> {
                addMenuItemsFromArrays(context, menu, R.array.odt_action_over_item_image, R.array.odt_action_over_item_title, R.array.odt_action_over_item_id, 1, true)
                return
            }
            16, 19, 20 -> {
                addMenuItemsFromArrays(context, menu, R.array.sheet_template_macro_csv_view_action_over_item_image, R.array.sheet_template_macro_csv_view_action_over_item_title, R.array.sheet_template_macro_csv_view_action_over_item_id, 1, true)
                return
            }
            17, 18 -> {
                addMenuItemsFromArrays(context, menu, R.array.word_template_macro_view_action_over_item_image, R.array.word_template_macro_view_action_over_item_title, R.array.word_template_macro_view_action_over_item_id, 1, true)
                return
            }
            21, 22 -> {
                addMenuItemsFromArrays(context, menu, R.array.slide_template_macro_view_action_over_item_image, R.array.slide_template_macro_view_action_over_item_title, R.array.slide_template_macro_view_action_over_item_id, 1, true)
                return
            }
            5 -> { addMenuItemsFromArrays(context, menu, R.array.pdf_view_action_over_item_image, R.array.pdf_view_action_over_item_title, R.array.pdf_view_action_over_item_id, 1, true) }
            7 -> { addMenuItemsFromArrays(context, menu, R.array.rtf_view_action_over_item_image, R.array.rtf_view_action_over_item_title, R.array.rtf_view_action_over_item_id, 1, true) }
            8 -> { }
            else -> {
                // The default overflow items go into group 3, so night mode (group 3 hidden) hides
                // them with the edit items.
                addMenuItemsFromArrays(context, menu, R.array.main_edit_action_over_item_image, R.array.main_edit_action_over_item_title, R.array.main_edit_action_over_item_id, 3, true)
            }
        }
        addMenuItemsFromArrays(context, menu, R.array.main_both_action_over_item_image, R.array.main_both_action_over_item_title, R.array.main_both_action_over_item_id, 1, true)
    }

    /**
     * 메뉴 아이템 2의 활성화 상태를 설정한다.
     *
     * @param enabled 설정할 상태. true: 활성화, false: 비활성화
     */
    fun setItem2Enabled(enabled: Boolean) {
        setItemEnabled(2, enabled)
    }

    /**
     * 편집 모드에서 항목이 허용되는지 확인합니다.
     *
     * @param itemId 확인할 메뉴 항목 ID
     * @return 항목이 허용되면 true, 그렇지 않으면 false
     */
    fun isItemAllowedForEditor(itemId: Int): Boolean = when (itemId) {
        // Used in view-only mode. Save-as also needs the AirWatch copy flag, and save, 1283 and
        // 1286 are always blocked.
        1282                    -> FeatureConfig.usesSaveAs() && FeatureConfig.isAirWatchCopy()
        1281, 1283, 1286        -> false
        1284                    -> FeatureConfig.usesSendDocument()
        1285                    -> FeatureConfig.usesSafeBoxSave()
        1287                    -> FeatureConfig.usesDocumentInformation()
        else                    -> true
    }

    /**
     * Replace 그룹의 메뉴 아이템을 제거한다.
     */
    fun removeReplaceGroup() {
        val replaceMenu = replaceToolbar?.menu
        // Group 101 lives on the replace toolbar's menu. hasItem and removeMenuItem look only at
        // the main menu.
        replaceMenu?.removeGroup(101)
    }

    /**
     * 타이틀바 아이템을 추가한다.
     *
     * @param context 컨텍스트
     */
    fun addTitleBarItems(context: Context) {
        addMenuItemsFromArrays(context, menu, R.array.titlebar_common_image, R.array.titlebar_common_title, R.array.titlebar_common_id, 51, false)
        menu?.setGroupVisible(51, false)
    }

    //2. 모드 처리

    /**
     * 현재 뷰 모드를 반환한다.
     */
    fun getViewMode(): Int = viewMode

    /**
     * Replace 툴바의 포커스 가능 여부를 설정한다.
     *
     * @param focusable 포커스 가능 여부
     */
    fun setReplaceToolbarFocusable(focusable: Boolean) {
        replaceToolbar?.isFocusable = focusable
    }

    /**
     * 태블릿의 경우 메뉴 아이템 3, 4의 아이콘을 변경한다.
     */
    fun resolveIconRes(itemId: Int, iconRes: Int): Int {
        var res = iconRes
        if (itemId == 3) {
            // Tablets replace the icons of items 3 and 4 regardless of the icon from the array.
            if (tablet) {
                res = R.drawable.p7_ico_read_gray
            }
        } else if (itemId == 4) {
            if (tablet) {
                res = R.drawable.p7_ico_read
            }
        }
        return res
    }

    /**
     * 지정한 메뉴 항목의 제목을 표준 제목 또는 커스텀 제목으로 반환함.
     *
     * @param context 컨텍스트
     * @param itemId 메뉴 항목의 ID
     * @param titleString 기본 제목 문자열
     * @return 적용된 메뉴 아이템의 제목 문자열
     */
    fun getItemTitle(context: Context, itemId: Int, titleString: String): String {
        return when {
            // Item 1281 uses a different label only when both BlackBerry and the policy flag are
            // on.
            itemId == 1281 && FeatureConfig.isBlackBerry() && FeatureConfig.isPolicyEnabled() ->
                context.resources.getString(R.string.dm_save_back)
            else -> titleString
        }
    }

    /**
     * 메뉴 항목을 추가함.
     *
     * @param context 컨텍스트
     * @param menu 아이템이 추가될 Menu 객체
     * @param iconRes 아이콘 리소스 ID
     * @param titleString 메뉴 아이템 제목
     * @param itemId 메뉴 아이템 ID
     * @param groupId 메뉴 아이템 그룹 구분 ID
     * @param isOver overactionBar or Actionbar 구분
     * @param isViewMode 여부, view모드 시 true, 아니면 false
     */
    fun addMenuItem(context: Context, menu: Menu?,
                    iconRes: Int, titleString: String,
                    itemId: Int, groupId: Int,
                    isOver: Boolean, isViewMode: Boolean): MenuItem? {
        // Every item added from arrays or custom lists passes through this gate. A disallowed ID
        // is never created, so later hasItem checks for it return false.
        if (!isMenuItemAllowed(itemId)) {
            return null
        }
        var menuItem: MenuItem? = null
        val title = getItemTitle(context, itemId, titleString)
        val icRes = resolveIconRes(itemId, iconRes)

        // Title 설정
        if (menu != null) {
            // The order argument equals itemId, so items within the menu sort by their ID, not by
            // the order they were added.
            menuItem = menu.add(groupId, itemId, itemId, title)
        }

        // 아이콘 설정
        if (icRes > 0) {
            // Icons are loaded only for positive resource IDs. Both the -1 "no icon" value and a
            // missing TypedArray entry skip this block, leaving the item without an icon.
            val icon: Drawable? = AppCompatResources.getDrawable(context, icRes)
            // ColorStateList uses the first state set that matches. Enabled items get colors[0];
            // the negated entry catches disabled items and gives them colors[1].
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )
            // viewMode 일때
            val colors = if (isViewMode) {
                intArrayOf(
                    context.getColor(R.color.actionbar_item_view),
                    context.getColor(R.color.actionbar_item_view_disable)
                )
            }
            // Edit Mode일때
            else {
                intArrayOf(
                    context.getColor(R.color.actionbar_item_edit),
                    context.getColor(R.color.actionbar_item_edit_disable)
                )
            }
            // OverFlow 일때는 색상 변경이 필요 없음
            if (!isOver) {
                val colorState = ColorStateList(states, colors)
                icon?.let {
                    DrawableCompat.setTintList(it, colorState)
                }
            }
            menuItem?.icon = icon
        }

        menuItem?.let {
            it.isVisible = true
            if (isOver) {
                it.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            } else {
                it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }
        return menuItem
    }

    /**
     * 현재 메뉴에서 지정된 itemId의 메뉴 아이템을 반환한다.
     *
     * @param itemId 메뉴 아이템 ID
     */
    fun findMenuItem(itemId: Int): MenuItem? = findItemIn(menu, itemId)

    /**
     * 메뉴에서 지정된 itemId에 해당하는 메뉴 아이템을 반환한다
     *
     * @param menu 탐색할 Menu 객체
     * @param itemId 찾고자 하는 메뉴 아이템의 ID
     * @return 찾은 경우 해당 MenuItem, 그렇지 않으면 null
     */
    fun findItemIn(menu: Menu?, itemId: Int): MenuItem? = menu?.findItem(itemId)

    //3. 테마 와 스타일 처리

    fun updateTitleColors() {
        val textColor = if(nightMode) {
                            menu?.setGroupVisible(2, true)
                            menu?.setGroupVisible(3, false)
                        toolbar?.setTitleTextColor(titleViewColor)
                            titleViewColor
                        }else {
                            menu?.setGroupVisible(2, false)
                            menu?.setGroupVisible(3, true)
                        toolbar?.setTitleTextColor(titleEditColor)
                            titleEditColor
                        }
        titleView?.setTextColor(textColor)
        updateNavigationIcon()
    }

    /**
     * 팝오버 액션 아이템을 생성
     *
     * @param title 팝오버 아이템에 표시할 이름
     * @param id 액션 아이템의 식별 ID
     * @return 생성된 ActionItem 객체
     */
    fun createPopoverItem(title: String, id: Int): ActionItem =
        ActionItem(FindSettingAdapter.PopoverType.POPOVER_TYPE_04, 0, title, id, true)

    /**
     * TTS 관련 메뉴 아이템 추가
     *
     * 두 가지 리소스(컬러/그레이) 메뉴를 각각 추가하고,
     * 시작 시에는 둘 다 숨김 처리함.
     *
     * @param context 애플리케이션 컨텍스트
     */
    fun addTtsBarItems(context: Context) {
        val ttsImage = R.array.ttsbar_image
        val ttsTitle = R.array.ttsbar_title

        // Group 9 holds the colored TTS items and group 10 the gray view-tinted ones. Mode 5 shows
        // group 10 in night mode, otherwise group 9.
        addMenuItemsFromArrays(context, menu, ttsImage,      ttsTitle, R.array.ttsbar_id,      9, false)
        addMenuItemsFromArrays(context, menu, R.array.ttsbar_gray_image, ttsTitle, R.array.ttsbar_view_id, 10, false, true)
        menu?.setGroupVisible(9, false)
        menu?.setGroupVisible(10, false)
    }

    /**
     * 메뉴 아이템 1의 활성화(Enabled) 상태 설정.
     *
     * @param enabled 설정할 상태. true: 활성화, false: 비활성화
     */
    fun setItem1Enabled(enabled: Boolean) {
        setItemEnabled(1, enabled)
    }

    /**
     * 모드에 따라 네비게이션 아이콘을 설정
     *
     * @param mode 현재 뷰 모드
     */
    fun setNavigationIconForMode(mode: Int = viewMode) {
        // Without an argument this uses the current viewMode. MODE_WP falls back to the
        // document-based icon, and unlisted modes leave the icon unchanged.
        val icon = when (mode) {
            MODE_WP -> {
                updateNavigationIcon()
                return
            }
            MODE_ET, MODE_SP, 4, 5 -> {
                if (nightMode) R.drawable.p7_ico_done_gray else R.drawable.p7_ico_done
            }
            6, 8  -> R.drawable.p7_ico_done
            7     -> R.drawable.p7_ico_close
            else  -> return
        }
        toolbar?.setNavigationIcon(icon)
    }

    /**
     * 도큐먼트 타입에 따른 메뉴 아이템별 상태변경
     */
    fun updateMenuStates() {

        if (!FeatureConfig.usesOverflowScreenCapture() || FeatureConfig.isBlackBerry()) {
            if (hasItem(264)) {
                removeMenuItem(264)
            }
        }

        if (EngineBase.getInstance().isPenDrawFrameShow()) {
            setItemChecked(259, true)
        }

        // Items 1 and 2 start disabled on every rebuild and must be enabled later by their
        // setters. Items 151 and 149 start unchecked.
        setItemEnabled(1, false)
        setItemEnabled(2, false)
        setItemChecked(151, false)
        setItemChecked(149, false)

        // Items 16 and 17 are removed entirely in viewer-only builds and the HTML text subtype.
        // Their enable state is never merely toggled there.
        if (FeatureConfig.isViewerOnly() || subType == TXT_HTMLVIEW) {
            removeUndoRedoItems()
        }
    }

    /**
     * 지정된 메뉴 아이템을 체크 가능하게 하고 체크 상태를 설정한다.
     *
     * @param itemId 설정 대상 메뉴 아이템 ID
     * @param checked 체크 상태
     */
    fun setItemChecked(itemId: Int, checked: Boolean) {
        if (hasItem(itemId)) {
            // The item is made checkable first. Android does not show a check state on items that
            // are not checkable.
            findMenuItem(itemId)?.isCheckable = true
            findMenuItem(itemId)?.isChecked = checked
        }
    }

    /**
     * 컬러 테마 적용: 나이트 모드에 따라 색상 변경.
     *
     * @param context 애플리케이션 컨텍스트
     */
    fun applyTheme(context: Context) {
        // Title colors are reloaded from resources before use, so a changed resource configuration
        // is picked up.
        loadColors(context)
        val textColor:Int = if(nightMode) {
            toolbar?.setTitleTextColor(titleViewColor)
            titleViewColor
        } else {
            toolbar?.setTitleTextColor(titleEditColor)
            titleEditColor
        }
        titleView?.setTextColor(textColor)
        // The generic icon is applied first and then overridden for any mode other than MODE_WP.
        // Unlike updateTitleColors, this does not switch groups 2 and 3.
        updateNavigationIcon()
        setNavigationIconForMode(viewMode)
    }

    /**
     * 대체(Replace) 영역에 메뉴 아이템을 추가함.
     *
     * @param context 애플리케이션 컨텍스트
     */
    fun addReplaceItems(context: Context) {
        val replaceMenu = replaceToolbar?.menu

        addMenuItemsFromArrays(context, replaceMenu, R.array.added_replace_action_item_image, R.array.added_replace_action_item_title, R.array.added_replace_action_item_id, 101, false)
    }

    /**
     * 지정한 메뉴 아이템이 현재 메뉴에 포함되는지 여부를 검사함.
     *
     * @param itemId 메뉴 아이템 ID
     */
    fun hasItem(itemId: Int): Boolean = hasMenuItem(menu, itemId)

    /**
     * 현재 액션바의 모드를 변경한다.
     *
     * @param context 애플리케이션 컨텍스트
     * @param mode 변경할 액션 모드
     */
    fun changeMode(context: Context, mode: Int) {
        if (viewMode == mode) return
        // The early return above matters. Without it, hiding and then re-showing the same mode
        // could leave groups in a different state than before, because MODE_WP shows group 2 or 3
        // depending on nightMode.
        setGroupVisibleForMode(viewMode, false)
        // Hide the old mode's groups before showing the new one. Modes share groups (group 7
        // serves MODE_ET in day mode and mode 4), so the reverse order would hide a group that was
        // just shown.
        setGroupVisibleForMode(mode, true)
        setViewMode(mode)
        setNavigationIconForMode()
        updateToolbarHeight(context)
    }

    /**
     * 제목바를 숨기고 원래 타이틀을 복원한다.
     */
    fun resetTitle() {
        setTitleBarVisibility(View.GONE)
        toolbar?.title = title //기존 타이틀 복원
    }

    //4. 유틸리티

    fun addLeftMenuItems(context: Context, menu: Menu?) {
        // -1 means no icon array, so left items are text only. They share group 201.
        addMenuItemsFromArrays(context, menu, -1, R.array.actionbar_left_menu_title, R.array.actionbar_left_menu_id, 201, false)

        if (FeatureConfig.hasCustomMenu()) {
            addCustomLeftMenuItems(context, menu)
        }
    }

    /**
     * 지정한 itemId에 해당하는 메뉴 아이템을 제거한다.
     *
     * @param itemId 제거할 메뉴 아이템 ID
     */
    fun removeMenuItem(itemId: Int) {
        // removeMenuItem is a no-op for absent IDs, so callers may remove items that were never
        // added.
        if (hasItem(itemId)) {
            menu?.removeItem(itemId)
        }
    }

    /**
     * 배열 리소스로부터 메뉴 아이템을 추가함.
     *
     * @param context 컨텍스트
     * @param menu 아이템이 추가될 Menu 객체
     * @param iconArray 메뉴 아이콘 리소스 배열 ID (없으면 -1)
     * @param textArray 메뉴 제목 문자열 배열 ID
     * @param idArray 메뉴 ID 배열 ID
     * @param group 그룹 ID
     * @param isOver overactionBar or Actionbar 구분
     * @param isViewMode isViewMode 여부, view모드 시 true, 아니면 false
     */
    fun addMenuItemsFromArrays(
        context: Context, menu: Menu?,
        iconArray: Int, textArray: Int, idArray: Int, group: Int, isOver: Boolean, isViewMode: Boolean = false) {

        val iconArr = if (iconArray != -1) {
            context.resources.obtainTypedArray(iconArray)
        } else null
        val textArr = context.resources.getStringArray(textArray)
        val idArr = context.resources.getIntArray(idArray)

        // The loop length comes from the ID array. The title array must have at least as many
        // entries, or textArr[i] throws. The icon array may be shorter because getResourceId falls
        // back to -1.
        for (i in idArr.indices) {
            val iconRes = iconArr?.getResourceId(i, -1) ?: -1
            val titleString = textArr[i]
            addMenuItem(context, menu, iconRes, titleString, idArr[i], group, isOver, isViewMode)
        }
        // A TypedArray must be recycled after use. It is only obtained when iconArray is not -1.
        iconArr?.recycle()
    }

    /**
     * 모든 메뉴 아이템을 삭제하고 메뉴를 다시 구성한다.
     *
     * @param context 애플리케이션 컨텍스트
     */
    fun reloadMenu(context: Context) {
        // Clearing first is required. Menu.add does not replace an item with the same ID, so
        // refreshing without clearing would duplicate every item.
        menu?.clear()
        refreshAll(context)
    }

    /**
     * 배열 리소스로부터 아이템을 읽어 ActionItem 리스트에 추가한다.
     *
     * @param context 애플리케이션 컨텍스트
     * @param items 추가할 ActionItem 리스트
     * @param labelArray 메뉴 라벨 문자열 배열 ID
     * @param idArray 메뉴 아이템 ID 배열 ID
     */
    fun addItemsFromResources(context: Context, items: ArrayList<ActionItem>, labelArray: Int, idArray: Int) {
        val labels = context.resources.getStringArray(labelArray)
        val ids = context.resources.getIntArray(idArray)

        for (index in ids.indices) {
            val label = labels[index]
            createPopoverItem(label, ids[index]).also { item ->
                updateItemCheck(item)
                items.add(item)
            }
        }
    }

    /**
     * toolbar에 네비게이션버튼 아이콘을 적용함
     */
    fun updateNavigationIcon(){
        val iconId: Int

        // On a tablet (except type 9) day mode always shows the back icon. Night mode uses the
        // gray menu icon for the listed types and the gray back icon otherwise. Phones and type 9
        // always use the menu icon.
        if (tablet && docType != 9) {
            when {
                nightMode -> {
                    iconId = when (docType) {
                        7, 16, 17, 18, 19, 20, 21, 22 -> R.drawable.p7_ico_menu_gray
                        else -> R.drawable.p7_ico_back_gray
                    }
                }
                else -> {
                    iconId = R.drawable.p7_ico_back
                }
            }
        } else {
            if (nightMode) {
                iconId = R.drawable.p7_ico_menu_gray
            } else {
                iconId = R.drawable.p7_ico_menu
            }
        }
        toolbar?.setNavigationIcon(iconId)
    }

    /**
     * Reflow 모드에 따라 타이틀바 높이, visibility 또는 메뉴 아이콘 설정
     */
    fun applyReflowHeight(context: Context, isReflowMode: Boolean) {

        // On tablets reflow swaps which bar is visible. On phones only the reflow icon changes:
        // item 4 for type 5 and day-mode word types, item 3 in night mode.
        if (tablet) {
            val viewHeight = context.resources.getDimensionPixelSize(R.dimen.titlebar_reflow_height)

            titleBarLayout?.layoutParams?.height = viewHeight
            if (isReflowMode == true) {
                setTitleBarVisibility(View.VISIBLE)
                setToolbarVisibility(View.GONE)
            } else {
                setTitleBarVisibility(View.GONE)
                setToolbarVisibility(View.VISIBLE)
            }
        } else {
            when (docType) {
                5 -> {
                    findMenuItem(4)?.also {
                        if (isReflowMode) it.setIcon(R.drawable.p7_ico_mobileview_on_pdf)
                        else it.setIcon(R.drawable.p7_ico_mobileview)
                    }
                }
                1, 7, 10, 17, 18 -> {
                    if (nightMode) {
                        findMenuItem(3)?.also {
                            if (isReflowMode) it.setIcon(R.drawable.p7_ico_mobileview_on_word)
                            else it.setIcon(R.drawable.p7_ico_mobileview_gray)
                        }
                    } else {
                        findMenuItem(4)?.also {
                            if (isReflowMode) it.setIcon(R.drawable.p7_ico_mobileview_on)
                            else it.setIcon(R.drawable.p7_ico_mobileview)
                        }
                    }
                }
            }
        }
    }

    /**
     * 현재 뷰 모드를 설정한다.
     *
     * @param mode 설정할 뷰 모드
     */
    fun setViewMode(mode: Int) { viewMode = mode }

    /**
     * 주어진 모드에 따라 Toolbar의 높이를 설정
     *
     * @param context 애플리케이션 컨텍스트
     */
    fun updateToolbarHeight(context: Context){
        var styleId = R.style.MainToolbarTitleTextAppearance
        toolbar?.setTitleTextAppearance(context, styleId)

        // Only a phone in portrait uses the separate title bar, with the toolbar title blanked.
        // Tablets and landscape put the title on the toolbar when in MODE_WP.
        val heightId = if ((!tablet) && (false == landscape)) {
            when (viewMode) {
                MODE_WP -> {
                    setTitleBarVisibility(View.VISIBLE)
                    toolbar?.title = ""
                    R.dimen.actionbar_portrait_height
                }
                MODE_ET, MODE_SP, 4  -> {
                    setTitleBarVisibility(View.GONE)
                    R.dimen.findbar_portrait_height
                }
                else -> {
                    setTitleBarVisibility(View.GONE)
                    R.dimen.toolbar_portrait_height
                }
            }
        } else {
            // Outside MODE_WP on tablet or landscape, title bar visibility and toolbar title are
            // left as they are.
            if (viewMode == MODE_WP) {
                setTitleBarVisibility(View.GONE)
                toolbar?.title = title
            }
            if (tablet) R.dimen.common_bar_tablet_height else R.dimen.common_bar_landscape_height
        }

        val viewheight = context.resources.getDimensionPixelSize(heightId)
        toolbar?.layoutParams?.height = viewheight
    }

    /**
     * 메인 툴바에 대해, 키 이벤트 리스너를 설정한다.
     *
     * @param listener 설정할 View.OnKeyListener
     */
    fun setOnKeyListener(listener: View.OnKeyListener) {
        toolbar?.setOnKeyListener(listener)
    }

    /**
     * 타이틀을 항상 마퀴(Marquee) 형태로 설정한다.
     *
     * @param titleRes 설정할 문자열 리소스 ID
     */
    fun setMarqueeTitle(titleRes: Int) {
        // If the field lookup or cast fails, the exception is ignored and the title is still set,
        // just without marquee scrolling.
        try {
            val field = Toolbar::class.java.getDeclaredField("mTitleTextView")
            field.isAccessible = true

            val titleTextView = field.get(toolbar) as TextView

            titleTextView.ellipsize = TextUtils.TruncateAt.MARQUEE
            // A limit of -1 repeats the marquee indefinitely. Selection is needed because a
            // TextView only runs its marquee while selected or focused.
            titleTextView.marqueeRepeatLimit = -1
            titleTextView.isSelected = true
        } catch (e: Exception) { }
        toolbar?.setTitle(titleRes)
    }

    /**
     * 현재 설정 상태에 따라 ActionItem의 CheckState 상태를 업데이트함.
     *
     * @param item 업데이트 할 ActionItem 객체
     */
    fun updateItemCheck(item: ActionItem) {
        val menuLayout = AppSettings.getInstance().getMenuLayout()
        val viewLayout = AppSettings.getInstance().getViewLayout()
        var isChecked = false

        // IDs not listed return without touching the item's check state. Layout IDs map to fixed
        // settings values: menu layout 1 and 0, view layout 0, 1 and 2.
        when (item.getId()) {
            2049 -> isChecked = AppSettings.getInstance().getFindOption1()
            2050 -> isChecked = AppSettings.getInstance().getFindOption2()
            2052 -> isChecked = AppSettings.getInstance().getFindOption3()
            2053 -> {
                setItemSelected(item, menuLayout == 1)
                return
            }
            2054 -> {
                setItemSelected(item, menuLayout == 0)
                return
            }
            2055 -> {
                setItemSelected(item, viewLayout == 0)
                return
            }
            2056 -> {
                setItemSelected(item, viewLayout == 1)
                return
            }
            2057 -> {
                setItemSelected(item, viewLayout == 2)
                return
            }
            else -> return
        }
        setItemSelected(item, isChecked)
    }

    // 리소스에서 색상을 로딩
    fun loadColors(context: Context) {
        titleViewColor = ResourcesCompat.getColor(context.resources, R.color.actionbar_title_view_color, null)
        titleEditColor = ResourcesCompat.getColor(context.resources, R.color.actionbar_title_edit_color, null)
    }

    /**
     * ActionItem을 받아 선택 상태를 CheckState로 설정한다.
     *
     * @param item 선택 상태를 설정할 ActionItem 객체
     * @param isSelected 선택 여부. true: 선택, false: 비선택
     */
    fun setItemSelected(item: ActionItem, isSelected: Boolean) {
        item.state = if (isSelected) FindSettingAdapter.CheckState.SELECTED else FindSettingAdapter.CheckState.FALSE
    }

    /**
     * Toolbar의 visibility를 설정함.
     *
     * @param visibility 툴바의 가시성
     */
    fun setToolbarVisibility(visibility: Int) {
        toolbar?.visibility = visibility
    }

    /**
     * 툴바의 제목 텍스트를 설정한다.
     *
     * @param title 설정할 제목 문자열
     */
    fun setTitle(title: String?) {
        titleView?.setText(title)    // 제목변경
        // The toolbar title is set only on tablet or landscape, the same cases where
        // updateToolbarHeight shows it. Portrait phones show only titleView.
        if ((tablet) || (landscape == true)) {
            toolbar?.setTitle(title)
        }
        this.title = title
    }

    /**
     * 타이틀바의 가시성을 설정한다.
     *
     * @param visibility 타이틀바의 가시성
     */
    fun setTitleBarVisibility(visibility: Int) {
        // 이미 같은 가시성이면 다시 처리하지 않도록.
        if (titleBarLayout?.getVisibility() ==  visibility) {
            return
        }
        titleBarLayout?.visibility = visibility
    }

    /**
     * 라이트 모드 여부를 설정합니다.
     *
     * @param isLightMode true: 라이트 모드, false: 다크 모드
     */
    fun setLightMode(isLightMode: Boolean) {
        // The stored flag is the inverse of the argument. updateTitleColors then swaps groups 2
        // and 3 to match.
        this.nightMode = !isLightMode
        updateTitleColors()
        if (FeatureConfig.hasNotificationListener()) FeatureConfig.notifyViewModeChange(this.nightMode)
    }

    /**
     * 지정된 메뉴 아이템의 활성화(Enabled) 상태를 설정한다.
     *
     * @param itemId 설정 대상 메뉴 아이템 ID
     * @param enabled 설정하고자 하는 상태. true: 활성, false: 비활성
     */
    fun setItemEnabled(itemId: Int, enabled: Boolean) {
        if (hasItem(itemId)) {
            val item = findMenuItem(itemId)
            item?.setEnabled(enabled)
        }
    }

    /**
     * 사용자 정의  메뉴 아이템을 추가한다.
     *
     * @param context 애플리케이션 컨텍스트
     */
    fun addCustomRightMenuItems(context: Context) {
        val list = InterfaceManager.getInstance().sdkInterface.mIUserCustomMenu.getMenuList()

        list?.let {
            // Right custom items are numbered from 0x1011 (4113) upward. An entry whose add mode
            // is not a right mode is skipped without using an ID, so the second added item gets
            // 4114 even if non-right entries come between them.
            var id = 0x1011
            for (item in it) {
                var group = 0
                var isViewMode = false
                when (item.getAddMode()) {
                    IUserCustomMenu.ADD_TYPE.RIGHT_VIEW_EDIT -> group = 1
                    IUserCustomMenu.ADD_TYPE.RIGHT_VIEW -> {
                        group = 2
                        isViewMode = true
                    }
                    IUserCustomMenu.ADD_TYPE.RIGHT_EDIT -> group = 3
                    else -> continue
                }
                // Right custom items are always overflow items (isOver true), so they get no tint.
                // Group 1, 2 or 3 follows the add mode.
                addMenuItem(context, menu, item.getResId(), item.getMenuName(), id, group, true, isViewMode)
                id++
            }
        }
    }

    /**
     * 사용자 정의 왼쪽 메뉴 아이템을 추가한다.
     *
     * @param context 애플리케이션 컨텍스트
     * @param menu 아이템이 추가될 메뉴
     */
    fun addCustomLeftMenuItems(context: Context, menu: Menu?) {
        val list = InterfaceManager.getInstance().sdkInterface.mIUserCustomMenu.getMenuList()

        list?.let {
            // Left custom items are numbered from 0x1001 (4097) and always go into group 1 with
            // action-bar placement. The ID increases only when an item is added.
            var id = 0x1001
            for (item in it) {
                when (item.getAddMode()) {
                    IUserCustomMenu.ADD_TYPE.LEFT_VIEW_EDIT -> {
                        addMenuItem(context, menu, item.getResId(), item.getMenuName(), id, 1, false, false)
                        id++
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 태블릿에서 리플로우 모드에 따라 Title 표시를 변경하기 위함.
     *
     * @param context 컨텍스트
     * @param reflow reflow 모드 여부
     */
    fun setTitleBarReflow(context: Context, reflow: Boolean) {
        // This does nothing on phones.
        if(tablet == false)
            return

        var viewHeight = context.resources.getDimensionPixelSize(R.dimen.titlebar_reflow_height)
        titleBarLayout?.layoutParams?.height = viewHeight

        if(reflow == true){
            setTitleBarVisibility(View.VISIBLE)
            setToolbarVisibility(View.GONE)
        }else{
            setTitleBarVisibility(View.GONE)
            setToolbarVisibility(View.VISIBLE)
        }
    }

    /**
     * 현재 모드가 Landscape 하거나 title 변경시 호출됨.
     *
     * @param isLandScape landscape인 경우, true else, false 값
     * @param title 파일 이름 텍스트
     */
    fun setTitleState(context: Context, isLandScape: Boolean, title: String?) {
        // This stores the title without updating titleView. The new title reaches the toolbar only
        // through updateToolbarHeight, and only on tablet or landscape in MODE_WP.
        this.landscape = isLandScape
        this.title = title

        setNavigationIconForMode(viewMode)
        updateToolbarHeight(context)
    }

    companion object {
        /**
         * Compared against subType, not docType.
         */
        const val TXT_HTMLVIEW = 33
        // View Mode
        const val MODE_WP = 1
        const val MODE_ET = 2
        const val MODE_SP = 3
    }
}
