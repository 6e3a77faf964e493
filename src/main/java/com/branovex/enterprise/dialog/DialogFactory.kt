/*
 * Builds dialog fragments from a spec: newFragment creates the spec's class through reflection,
 * and createDialog casts the result to PhBaseDialog and hands it the spec and arguments through
 * setDialog before returning it.
 */
package com.branovex.enterprise.dialog

import androidx.fragment.app.DialogFragment

class DialogFactory {
    companion object DialogFactoryCompanion {
        fun createDialog(spec: DialogSpec, vararg aArgs: Any?): PhBaseDialog {
            // If newFragment returned null, this non-null cast throws, so a failed instantiation
            // surfaces here.
            val newFragmentName = newFragment(spec) as PhBaseDialog
            newFragmentName.setDialog(spec, *aArgs)
            return newFragmentName
        }

        // Instantiates the spec's dialog class through its no-arg constructor; null on any failure.
        fun newFragment(spec: DialogSpec): DialogFragment? {
            return try {
                val dialogClass = spec.dialogClass
                val constructor = dialogClass?.getDeclaredConstructor()
                // A null dialogClass makes this cast of null throw, which the catch turns into a
                // null result.
                val builder = constructor?.newInstance() as DialogFragment
                builder
            } catch (e: Exception) {
                System.err.println(e.toString())
                null
            }
        }
    }

    interface DialogSpec {
        val dialogClass: Class<*>?
        val tag: String?
    }
}
