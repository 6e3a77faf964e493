package com.privenex.polariswidget.ribbon;

import android.os.Bundle;

/** What a ribbon control reports to and asks of its host (the document screen). */
public interface CommandListener {
    /** Runs the command with the arguments the control built. */
    void onCommand(String command, Bundle args);

    boolean getEnabled(String command);

    /** The command's current values (for example "on"), or null. */
    Bundle getProperties(String command);
}
