package com.privenex.document.word;

import com.privenex.office.baseframe.EvBaseEditorFragment;

import unnamed.CommandState;
import unnamed.ToolContext;
import unnamed.WordToolMap;

public class WordEditorFragment extends EvBaseEditorFragment {
    // the Word commands' states by the selected object
    private WordToolMap toolMap;

    /**
     * A Word command is also off where the selected object forbids it (WordToolMap) and where the
     * document's type has it off.
     */
    @Override
    public boolean getEnabled(String id) {
        if (toolMap == null) {
            toolMap = new WordToolMap(new ToolContext(), getDocInfo());
        }
        toolMap.refresh();
        return toolMap.getCommandState(id) != CommandState.DISABLED
                && toolMap.isDisabledCommand(id) != CommandState.DISABLED && super.getEnabled(id);
    }
}
