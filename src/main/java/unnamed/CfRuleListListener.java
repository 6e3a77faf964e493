package unnamed;

import com.privenex.office.evengine.EV;

import java.util.ArrayList;

/** What the conditional-format rule list tells its dialog: a rule tapped, and the list changed. */
public interface CfRuleListListener {
    /** The rule at position was tapped; id is its range text. */
    void onSelected(int position, String id);

    /** Rules were deleted or reordered: items is the list as it stands. */
    void onModified(ArrayList<EV.SHEET_EDIT_C_F> items);
}
