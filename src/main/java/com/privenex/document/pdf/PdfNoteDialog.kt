/*
 * Shows a small editing dialog for the annotation item currently held by AnnotationManager,
 * letting the user edit its text and, for sticky notes, pick a background color. showDialog must
 * run before show: it creates the Dialog on first use, inflates a fresh layout each time, rebinds
 * every view field, and configures the views from the item's nType. Text and color changes are
 * written into that shared item. Every dismissal, whether by outside touch or by the delete
 * button, runs saveNote to pass the item to the engine and then calls the listener's onDismiss.
 */
package com.privenex.document.pdf

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.TextView
import com.privenex.office.baseframe.EvBaseViewerFragment
import com.privenex.office.evengine.EngineBase
import com.privenex.branovex.R
import com.privenex.util.Utils
import unnamed.AnnotationManager

class PdfNoteDialog(private val fragment: EvBaseViewerFragment, private val listener: NoteDialogListener):
    View.OnClickListener {
    /**
     * Created once, on the first showDialog, and reused afterwards; only its content view is
     * replaced on later calls.
     */
    private var dialog: Dialog? = null

    /**
     * These view fields are reassigned on every showDialog and stay null before the first one, so
     * methods that use them do nothing until then.
     */
    private var titleTextView: TextView? = null
    private var deleteButton: ImageButton? = null
    private var editText: EditText?= null

    private var colorLayout: View? = null
    private var otherColorButton: View? = null
    private var colorRadioGroup: RadioGroup? = null
    private var constraintLayout: View? = null

    private val evInterface: EngineBase = EngineBase.getInterface()

    interface NoteDialogListener{
        fun onDismiss()
        fun onDelete()
    }

    /**
     * Called from showDialog with the newly inflated root, so the listeners are reattached each
     * time the layout is replaced.
     */
    fun bindViews(root: View?) {
        colorLayout = root?.findViewById(R.id.pdf_note_color_layout)
        otherColorButton = root?.findViewById(R.id.pdf_note_other_color_button)
        constraintLayout = root?.findViewById(R.id.pdf_note_constraint_layout)
        colorRadioGroup = root?.findViewById(R.id.pdf_note_color_radio_group)

        otherColorButton?.setOnClickListener(this)
        root?.findViewById<View>(R.id.pdf_note_other_color_close_button)?.setOnClickListener(this)

        // Because this listener is attached before updateLayout calls check, the programmatic
        // selection in updateLayout also runs onColorChanged.
        colorRadioGroup?.setOnCheckedChangeListener { radioGroup, i ->
            this.onColorChanged(radioGroup, i)
        }
    }

    private fun showKeyboard() {
        // Focus is requested first because the input method attaches to the focused view.
        editText?.requestFocus()
        val imm = (fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    /**
     * Runs for every dismissal, so the text is saved even when the dialog closes through the
     * delete button.
     */
    private fun onDialogDismissed(dialogInterface: DialogInterface?) {
        saveNote()
        listener.onDismiss()
    }

    /**
     * The current text is copied into the item together with the color. An id outside these six
     * cases, such as the -1 reported by clearCheck, leaves the color unchanged, and the background
     * is repainted with the existing value.
     */
    private fun onColorChanged(radioGroup: RadioGroup, id: Int) {
        val annotation = AnnotationManager.getInstance().getAnnotationItem()
        annotation.pText = editText?.text.toString()
        when (id) {
            R.id.pdf_note_color_red_radio_button -> annotation.color = Color.parseColor("#ffd6d6")
            R.id.pdf_note_color_yellow_radio_button -> annotation.color = Color.parseColor("#fff0c0")
            R.id.pdf_note_color_green_radio_button -> annotation.color = Color.parseColor("#c8eea0")
            R.id.pdf_note_color_sky_radio_button -> annotation.color = Color.parseColor("#daf5ff")
            R.id.pdf_note_color_blue_radio_button -> annotation.color = Color.parseColor("#d9e6ff")
            R.id.pdf_note_color_purple_radio_button -> annotation.color = Color.parseColor("#e4c1ff")
        }
        constraintLayout?.setBackgroundColor(annotation.color)
    }

    fun setEditable(editable: Boolean) {
        editText?.apply {
            isEnabled = editable
            isFocusable = editable
            isFocusableInTouchMode = editable
            // Posting defers the keyboard request until the view's queued work runs, after the
            // dialog's current setup has finished.
            if (editable) post { showKeyboard() }
        }
        // showDialog also sets this visibility from the style, so whichever of the two calls runs
        // later takes effect.
        deleteButton?.visibility = if(editable) View.VISIBLE else View.GONE
    }

    fun isShowing(): Boolean {
        // Returns false when no dialog has been created yet.
        return dialog?.isShowing ?: false
    }

    fun showDialog(text: String?): Boolean {
        if (dialog == null) {
            dialog = Dialog(fragment.requireActivity()).apply {
                window?.apply {
                    // Keeps the keyboard hidden when the dialog opens; setEditable(true) shows it
                    // explicitly.
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
                setCanceledOnTouchOutside(true)
                setOnDismissListener(this@PdfNoteDialog::onDialogDismissed)
            }
        }
        // The style is read before the views are set up, because the title, the delete button and
        // the color controls all depend on it.
        val style = AnnotationManager.getInstance().getAnnotationItem().nType
        val root = View.inflate(fragment.activity, R.layout.pdf_note_dialog, null)
        dialog?.setContentView(root)
        titleTextView = root.findViewById(R.id.pdf_note_title_text_view)
        deleteButton = root.findViewById(R.id.memo_delete_btn)
        editText = root.findViewById(R.id.pdf_note_edit_text)
        bindViews(root)
        // style 26 is a sticky note; only sticky notes offer other colors
        if(style != 26) otherColorButton?.visibility = View.GONE
        // For style 17 the text field can be neither edited nor clicked.
        if(style == 17){
            editText?.isEnabled = false
            editText?.isClickable = false
        }
        deleteButton?.setOnClickListener(this)
        if(Utils.isRtoLLocaleType(fragment.resources.configuration.locales[0])) editText?.gravity = Gravity.TOP or Gravity.END

        // A null text keeps whatever text the layout provides.
        text?.let { editText?.setText(it) }
        // Runs after setText, so the onColorChanged triggered by the radio selection copies the
        // loaded text into the item.
        updateLayout()
        titleTextView?.setText(if(style == 26) R.string.pdf_sticky_note else R.string.dm_pdf_note_title)
        deleteButton?.visibility = if(style == 26) View.VISIBLE else View.GONE

        // Set after the text is loaded, so this limit applies only to later input.
        editText?.filters = arrayOf(InputFilter.LengthFilter(1024))
        // There is no path that returns false.
        return true
    }

    fun saveNote() {
        val annotation = AnnotationManager.getInstance().getAnnotationItem()
        annotation.pText = editText?.text.toString()
        evInterface.modifyPdfAnnotationItem(annotation)
    }

    /**
     * The size is given in dp and converted to pixels for each screen; at a density of 2.0, 320 dp
     * becomes 640 px wide and 270 dp becomes 540 px high.
     */
    fun updateLayout() {
        val screenWidthDp = 320
        val screenHeightDp = 270

        val layoutParams = dialog?.window?.attributes

        layoutParams?.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, screenWidthDp.toFloat(), fragment.requireActivity().resources.displayMetrics).toInt()
        layoutParams?.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, screenHeightDp.toFloat(), fragment.requireActivity().resources.displayMetrics).toInt()
        dialog?.window?.attributes = layoutParams
        // The radio selection and the background are set only for sticky notes.
        if(AnnotationManager.getInstance().getAnnotationItem().nType == 26) {
            var color = AnnotationManager.getInstance().getAnnotationItem().color
            when (color) {
                Color.parseColor("#ffd6d6") -> {
                    colorRadioGroup?.check(R.id.pdf_note_color_red_radio_button)
                }
                // Color.YELLOW selects the same button, but only the local value is replaced for
                // the background; the item's stored color stays as it was.
                Color.parseColor("#fff0c0"), Color.YELLOW -> {
                    colorRadioGroup?.check(R.id.pdf_note_color_yellow_radio_button)
                    color = Color.parseColor("#fff0c0")
                }
                Color.parseColor("#c8eea0") -> {
                    colorRadioGroup?.check(R.id.pdf_note_color_green_radio_button)
                }
                Color.parseColor("#daf5ff") -> {
                    colorRadioGroup?.check(R.id.pdf_note_color_sky_radio_button)
                }
                Color.parseColor("#d9e6ff") ->{
                    colorRadioGroup?.check(R.id.pdf_note_color_blue_radio_button)
                }
                Color.parseColor("#e4c1ff") ->{
                    colorRadioGroup?.check(R.id.pdf_note_color_purple_radio_button)
                } else -> colorRadioGroup?.clearCheck()
            }
            constraintLayout?.setBackgroundColor(color)
        }
    }

    fun show(){
        // Does nothing if showDialog has not yet created the dialog.
        dialog?.show()
    }

    override fun onClick(v: View) {
        when(v.id){
            // onDelete runs first, and dismiss then triggers onDialogDismissed, so saveNote and
            // onDismiss still follow the delete.
            R.id.memo_delete_btn -> {
                listener.onDelete()
                dialog?.dismiss()
            }
            R.id.pdf_note_other_color_button -> {
                // INVISIBLE rather than GONE keeps each view's space, so toggling between the two
                // views does not shift the layout.
                otherColorButton?.visibility = View.INVISIBLE
                colorLayout?.visibility = View.VISIBLE
            }
            R.id.pdf_note_other_color_close_button -> {
                otherColorButton?.visibility = View.VISIBLE
                colorLayout?.visibility = View.INVISIBLE
            }
        }
    }


}
