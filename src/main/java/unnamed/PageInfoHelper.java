package unnamed;

import com.privenex.office.evengine.EngineBase;

/** What the engine says of a slide (pages from 1): hidden in the show, with a transition or animation. */
public class PageInfoHelper {
    public boolean isHidden(int page) {
        return EngineBase.getInstance().isSlideHidden(page);
    }

    public boolean getTransition(int page) {
        EngineBase engine = EngineBase.getInstance();
        return engine.getSlideShowEffect(page).nEffectType != 0 || engine.isSlideAnimation(page) != 0;
    }
}
