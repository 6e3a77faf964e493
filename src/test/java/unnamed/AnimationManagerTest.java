/*
 * A Robolectric test round-trips one slide object's animation through EngineBase. AnimationManager
 * settings chosen by a preset and then an option are turned into engine codes and passed to
 * setSlideAnimationAdd. EvNative's call log shows that those codes reached ISetSlideAnimation. A
 * second AnimationManager then selects an ANIMATION_OBJECT in the same frame and reads the
 * settings back. The engine has to be initialized, with frame 7 selected, before either step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;
import com.privenex.porting.FeatureConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The animation of a slide object: set from the animation settings' engine codes and read back. */
@RunWith(RobolectricTestRunner.class)
public class AnimationManagerTest {
    @Test
    public void anObjectsAnimationIsSetWithItsEffectDirectionAndOptionAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        EngineBase.initialize(context);
        EngineBase engine = EngineBase.getInstance();
        engine.initEngine(context, true, FeatureConfig.brand.ordinal(), FeatureConfig.Brand.END_OF_LIST.ordinal());
        // Frame 7 is the frame the read-back object names in nFrameId.
        engine.selectSlideAnimationFrame(7);

        // fly in (preset 3, from the bottom), then the option: from the left, on a click
        AnimationManager panel = new AnimationManager();
        AnimationManager.AnimationSettings chosen = panel.applyPreset(3);
        // The option changes the direction on the same settings object that applyPreset returned,
        // replacing the preset's bottom direction with FROM_LEFT.
        panel.applyOption(AnimationManager.AnimationOption.p7_rb_ico_anioptionfly03left, null);
        assertEquals(AnimationManager.Direction.FROM_LEFT, chosen.direction);
        int presetClass = panel.categoryToCode(chosen.effectCategory);
        int presetId = panel.effectDirectionToCode(chosen.effectCategory, chosen.effect, chosen.direction);
        int subType = panel.directionToCode(chosen.effectCategory, chosen.direction);
        // The duration of 500 passed here is what read.duration expects after the read-back.
        engine.setSlideAnimationAdd(1, presetClass, presetId, subType, panel.timingToCode(chosen.trigger), 500, 0, 0,
                panel.transparencyToPercent(chosen.transparency), panel.scaleToPercent(chosen.scaleX),
                panel.scaleToPercent(chosen.scaleY), panel.rotationToDegrees(chosen.rotation));
        List<String> log = EvNative.getCallLog();
        // The last log entry is the set call; a space after each code keeps, say, 3 from matching
        // 30.
        String set = log.get(log.size() - 1);
        assertTrue(set, set.startsWith("ISetSlideAnimation(") && set.contains("nPresetClass=" + presetClass + " ")
                && set.contains("nPresetID=" + presetId + " ") && set.contains("nSubType=" + subType + " "));

        // selecting the object reads its animation back from the engine
        EV.ANIMATION_OBJECT object = new EV.ANIMATION_OBJECT();
        object.nFrameId = 7;
        object.nAnimationOrderCnt = 1;
        object.ptAnimationOrder = new int[] { 1 };
        AnimationManager reader = new AnimationManager();
        // Selecting the object fills reader's settings from the engine, not from anything set on
        // reader itself.
        reader.selectObject(object);
        AnimationManager.AnimationSettings read = reader.getSettings();
        assertEquals(AnimationManager.EffectCategory.ENTERANCE, read.effectCategory);
        assertEquals(AnimationManager.EffectType.FLY_IN, read.effect);
        assertEquals(AnimationManager.Direction.FROM_LEFT, read.direction);
        assertEquals(500, read.duration);
        Bundle options = reader.buildOptionBundle();
        // The bundle names the chosen option by its enum name under "first-option".
        assertEquals(AnimationManager.AnimationOption.p7_rb_ico_anioptionfly03left.name(), options.getString("first-option"));
    }
}
