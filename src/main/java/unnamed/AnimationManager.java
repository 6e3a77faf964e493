/*
 * Keeps one shared animation-editing state on top of the engine singleton. rebuildFrames fills a
 * table of frames from the engine's animation sequences, with each frame gathering the animations
 * that target one frame id. selectObject finds the frame for an object and calls applyAnimation,
 * which decodes that animation's integer codes into the shared AnimationSettings enums. Edits
 * arrive through applyOption or applyPreset, and paired to-code methods turn the enums back into
 * integers. The derived effectType code, recomputed by updateEffectCode after each load or preset,
 * picks the branch taken by hasActiveEffect and buildOptionBundle.
 */
package unnamed;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import java.util.ArrayList;

/**
 * Used as a lazily created singleton through getInstance. The constructor also writes the static
 * instance, so any manager built directly becomes the one getInstance returns from then on.
 */
public class AnimationManager
{
    /**
     * Holds the shared manager. It is public and mutable: clearInstance nulls it, and every
     * constructor call overwrites it.
     */
    public static AnimationManager instance = null;

    /**
     * Creates a manager on the first call, or on the first call after clearInstance, and otherwise
     * returns the existing one. A newly created manager has empty frame lists, fresh settings and
     * no selection.
     */
    public static AnimationManager getInstance()
    {
        if(AnimationManager.instance == null)
            AnimationManager.instance = new AnimationManager();

        return AnimationManager.instance;
    }

    /**
     * Only drops the static reference. Code still holding the old manager keeps using it, while
     * the next getInstance builds a new, empty one.
     */
    public static void clearInstance()
    {
        AnimationManager.instance = null;
    }

    /**
     * Option identifiers exchanged with the options UI. applyOption turns them into settings, and
     * buildOptionBundle turns settings back into their toString names. Because the bundle carries
     * the constant names themselves, renaming a constant changes the strings that callers receive.
     * Some groups pair a primary option with a detail option: swivel direction with an amount,
     * grow axis with a size, and shape in or out with a shape.
     */
    public enum AnimationOption
    {
        /**
         * The eight fly options set a direction. The stored value depends on whether the current
         * effect is FLY_IN, WIPE, FLY_OUT or a float effect.
         */
        p7_rb_ico_anioptionfly01bottom,
        p7_rb_ico_anioptionfly02leftbottom,
        p7_rb_ico_anioptionfly03left,
        p7_rb_ico_anioptionfly04lefttop,
        p7_rb_ico_anioptionfly05top,
        p7_rb_ico_anioptionfly06righttop,
        p7_rb_ico_anioptionfly07right,
        p7_rb_ico_anioptionfly08rightbottom,

        p7_rb_ico_anioptionsplit01horiin,
        p7_rb_ico_anioptionsplit02horiout,
        p7_rb_ico_anioptionsplit03vertin,
        p7_rb_ico_anioptionsplit04vertout,

        /**
         * The first two swivel constants choose the turning direction and are sent as the first
         * option. The remaining four are amounts, sent as the detail or second option.
         */
        p7_rb_ico_anioptionswivel01clock,
        p7_rb_ico_anioptionswivel02counterclock,
        p7_rb_ico_anioptionswivel0390,
        p7_rb_ico_anioptionswivel04180,
        p7_rb_ico_anioptionswivel05360,
        p7_rb_ico_anioptionswivel06twice,

        /**
         * The first three grow constants choose the axis: horizontal, vertical or both. The
         * remaining four choose the size and travel as the detail option.
         */
        p7_rb_ico_anioptiongrow01hori,
        p7_rb_ico_anioptiongrow02vert,
        p7_rb_ico_anioptiongrow03both,
        p7_rb_ico_anioptiongrow04verysmall,
        p7_rb_ico_anioptiongrow05small,
        p7_rb_ico_anioptiongrow06big,
        p7_rb_ico_anioptiongrow07verybig,

        /**
         * The first two shape constants choose in or out and set the direction. The remaining four
         * choose which shape effect is stored.
         */
        p7_rb_ico_anioptionshape01in,
        p7_rb_ico_anioptionshape02out,
        p7_rb_ico_anioptionshape03circle,
        p7_rb_ico_anioptionshape04box,
        p7_rb_ico_anioptionshape05diamond,
        p7_rb_ico_anioptionshape06plus,
        p7_rb_ico_anioptionwheel01,
        p7_rb_ico_anioptionwheel02,
        p7_rb_ico_anioptionwheel03,
        p7_rb_ico_anioptionwheel04,
        p7_rb_ico_anioptionwheel05,
        p7_rb_ico_anioptionbar02vert,
        p7_rb_ico_anioptionbar01hori,
        p7_rb_ico_anioptionzoom01select,
        p7_rb_ico_anioptionzoom02slidecenter,

        /**
         * The transparency options stand alone. buildOptionBundle sends one of them as the first
         * option and leaves the second null.
         */
        p7_rb_ico_anioptiontrans0125,
        p7_rb_ico_anioptiontrans0250,
        p7_rb_ico_anioptiontrans0375,
        p7_rb_ico_anioptiontrans04100,
    }

    /**
     * categoryFromCode maps engine codes 1 to 6 onto EMPHASIS through VERB in declaration order,
     * and any other code onto NONE. categoryToCode reverses this, with NONE giving 0.
     */
    public enum EffectCategory
    {
        NONE,
        EMPHASIS,
        ENTERANCE,
        EXIT,
        MEDIACALL,
        PATH,
        VERB,
    }

    /**
     * A superset of DirectionType that adds the wheel spoke counts and the two zoom centres. One
     * value set serves both entrance and exit effects. For exit-style effects, applyOption stores
     * the mirrored side and buildOptionBundle mirrors it back.
     */
    public enum Direction
    {
        NONE,
        FROM_BOTTOM,
        FROM_LEFT,
        FROM_RIGHT,
        FROM_TOP,
        FROM_BOTTOMLEFT,
        FROM_BOTTOMRIGHT,
        FROM_TOPLEFT,
        FROM_TOPRIGHT,
        TO_BOTTOM,
        LEFT,
        RIGHT,
        TO_TOP,
        TO_BOTTOMLEFT,
        TO_DOWNRIGHT,
        TO_TOPLEFT,
        TO_TOPRIGHT,
        FLOAT_UP,
        FLOAT_DOWN,
        HORIZONTAL,
        VERTICAL,
        IN,
        OUT,
        HORIZONTAL_IN,
        HORIZONTAL_OUT,
        VERTICAL_IN,
        VERTICAL_OUT,
        SPOKES_1,
        SPOKES_2,
        SPOKES_3,
        SPOKES_4,
        SPOKES_8,
        OBJECT_CENTER,
        SLIDE_CENTER,
    }

    /**
     * Unlike EffectKind, the shape animations appear here as four separate effects at the end:
     * CIRCLE, BOX, DIAMOND and PLUS. updateEffectCode groups them under 7, and effectToCode groups
     * them under 7 for entrance and 33 for exit.
     */
    public enum EffectType
    {
        NONE,
        APPEAR,
        FADE,
        FLY_IN,
        FLOAT_IN,
        BREAKS,
        WIPE,
        WHEEL,
        RANDOM_BARS,
        GROW_TURN,
        ZOOM,
        ROTATE,

        BOUNCE,
        PULSE,
        COLOR_PULSE,
        TEETER,
        GROW_SHRINK,
        DESATURATE,
        DARKEN,
        LIGHTEN,
        TRANSPARENCY,
        OBJECT_COLOR,
        COMPLEMENTARY_COLOR,
        LINE_COLOR,
        FILL_COLOR,
        BRUSH_COLOR,
        FONT_COLOR,
        UNDERLINE,
        BOLD_FLASH,
        BOLD_REVEAL,
        WAVES,
        BLINK,

        DISAPPEAR,
        FLY_OUT,
        FLOAT_OUT,
        SHRINK_TURN,

        LINEDOWN,
        OVALDOWN,
        ROTATEDOWN,
        REPEATHORIZONTALFIGU,
        BUZZSAW,

        NOT_SUPPORT,

        CIRCLE,
        BOX,
        DIAMOND,
        PLUS,
    }

    /**
     * scaleToPercent maps the levels to 25, 50, 100, 150 and 400 percent, and scaleFromCode maps
     * exactly those values back. Any other value, and the NONE level, give NONE or 0.
     */
    public enum ScaleLevel
    {
        NONE,
        SNIPPETY,
        SMALL,
        NORMAL,
        LARGE,
        HUGE,
    }

    /**
     * rotationToDegrees gives signed degrees, with counterclockwise values negative. For example,
     * COUNTERCLOCKWISE_180 becomes -180, and rotationFromDegrees maps -180 back to it.
     */
    public enum Rotation
    {
        NONE,
        CLOCKWISE_90,
        CLOCKWISE_180,
        CLOCKWISE_360,
        CLOCKWISE_720,
        COUNTERCLOCKWISE_90,
        COUNTERCLOCKWISE_180,
        COUNTERCLOCKWISE_360,
        COUNTERCLOCKWISE_720,
    }

    /**
     * The levels are quarter steps: transparencyToPercent gives 25, 50, 75 and 100. NONE
     * corresponds to 0.
     */
    public enum TransparencyLevel
    {
        NONE,
        QUARTER,
        HALF,
        THREE_QUARTER,
        FULL,
    }

    /**
     * Declaration order matches the codes used by timingToCode and timingFromCode, which are 0, 1
     * and 2.
     */
    public enum TriggerMode
    {
        CLICKEFFECT, // On Click
        WITHEFFECT, // With Prev
        AFTETEFFECT, // After Prev
    }

    /**
     * Groups every animation that targets one engine frame id. The orders, indexes and
     * frameIndexes lists are appended together by fillFrame, so position j in each of them
     * describes the same animation, and currentIndex is a position in these lists.
     */
    public class AnimationFrame
    {
        /**
         * Engine frame id. findFrameIndex matches it against ANIMATION_OBJECT.nFrameId, and
         * addFrame matches it against ANIMATION_INFO.nFrameID.
         */
        public int frameId = 0;
        /**
         * Number of animations recorded for this frame, which fillFrame sets to orders.size().
         * appendOrder compares it with an object's nAnimationOrderCnt to tell whether a new
         * animation was added since the table was built.
         */
        public int orderCount = 0;
        /**
         * Position of the selected animation within the parallel lists. selectObject reads
         * indexes.get(currentIndex) to choose the group it passes to applyAnimation, so the value
         * must be smaller than indexes.size().
         */
        public int currentIndex = 0;

        /**
         * nOrder of each animation, as read from the engine or copied from the object's
         * ptAnimationOrder.
         */
        public ArrayList<Integer> orders = new ArrayList<Integer>();
        /**
         * Engine nIndex of each animation. selectObject passes it as the group to applyAnimation,
         * which in turn passes it to getAnimationExtInfo.
         */
        public ArrayList<Integer> indexes = new ArrayList<Integer>();
        /**
         * Running position of each animation across all sequences, as numbered by rebuildFrames.
         * updateFrameIndex searches this list to move currentIndex.
         */
        public ArrayList<Integer> frameIndexes = new ArrayList<Integer>();

        public void setOrderCount(int count)
        {
            orderCount = count;
        }

        public void setFrameId(int id)
        {
            frameId = id;
        }

        public void setCurrentIndex(int current)
        {
            currentIndex = current;
        }

        public int getCurrentIndex()
        {
            return currentIndex;
        }
    }

    /**
     * Decoded form of one animation. The manager keeps a single instance that applyAnimation and
     * applyPreset reset and refill in place, so a reference obtained from getSettings sees every
     * later load and edit. createSettings is the only method here that builds a separate instance.
     */
    public class AnimationSettings
    {
        /**
         * Copied from nPageNum by applyAnimation.
         */
        public int pageNumber = 0;

        public EffectKind effectKind = EffectKind.NONE;
        public DirectionType directionKind = DirectionType.NONE;
        public ShapeType shapePreset = ShapeType.NONE;
        public SpokeCount spokePreset = SpokeCount.NONE;
        public ZoomType zoomPreset = ZoomType.NONE;
        public ExtendedCategory pathPreset = ExtendedCategory.NONE;

        /**
         * Decides how the engine's preset id is read: effectFromCode interprets the same id
         * differently per category, and hasActiveEffect checks it for rotations.
         */
        public EffectCategory effectCategory = EffectCategory.NONE;
        public EffectType effect = EffectType.NONE;
        public Direction direction = Direction.NONE;
        public TransparencyLevel transparency = TransparencyLevel.NONE;

        /**
         * Defaults to CLICKEFFECT, which is also what timingFromCode returns for an unrecognised
         * code.
         */
        public TriggerMode trigger = TriggerMode.CLICKEFFECT;
        public ScaleLevel scaleX = ScaleLevel.NONE;
        public ScaleLevel scaleY = ScaleLevel.NONE;
        public Rotation rotation = Rotation.NONE;
        /**
         * duration and delay are copied from the engine unchanged, with no unit conversion in this
         * class.
         */
        public int duration = 0;
        public int delay = 0;
        /**
         * applyAnimation copies it from nColorinfo.nColor. applyPreset stores -1 for the
         * colour-based presets 15, 23, 25 and 26.
         */
        public long color = 0;

        /**
         * order, frameType and frameId are copied from the engine by both applyAnimation and
         * createSettings. index is filled only by createSettings, so it stays 0 after
         * applyAnimation.
         */
        public int order = 0;
        public int frameType = 0;
        public int frameId = 0;
        public int index = 0;

        /**
         * Returns every field to its initialiser value so that applyAnimation and applyPreset
         * start from a blank state. Any field a later branch does not write keeps these defaults:
         * for example, applyPreset(1) leaves direction NONE. A newly added field needs a matching
         * line here, or it would carry over from the previous animation.
         */
        public void reset()
        {
            pageNumber = 0;

            effectKind = EffectKind.NONE;
            directionKind = DirectionType.NONE;
            shapePreset = ShapeType.NONE;
            spokePreset = SpokeCount.NONE;
            zoomPreset = ZoomType.NONE;
            pathPreset = ExtendedCategory.NONE;

            effectCategory = EffectCategory.NONE;
            effect = EffectType.NONE;
            direction = Direction.NONE;
            transparency = TransparencyLevel.NONE;

            trigger = TriggerMode.CLICKEFFECT;
            scaleX = ScaleLevel.NONE;
            scaleY = ScaleLevel.NONE;
            rotation = Rotation.NONE;
            duration = 0;
            delay = 0;
            color = 0;

            order = 0;
            frameType = 0;
            frameId = 0;
            index = 0;
        }
    }

    /**
     * Parallels EffectType but has a single SHAPES constant instead of CIRCLE, BOX, DIAMOND and
     * PLUS. The ordinals of the two enums therefore differ after WIPE, so converting between them
     * by ordinal would mismatch values.
     */
    public enum EffectKind
    {
        NONE,
        APPEAR,
        FADE,
        FLY_IN,
        FLOAT_IN,
        BREAKS,
        WIPE,
        SHAPES,
        WHEEL,
        RANDOM_BARS,
        GROW_TURN,
        ZOOM,
        ROTATE,

        BOUNCE,
        PULSE,
        COLOR_PULSE,
        TEETER,
        GROW_SHRINK,
        DESATURATE,
        DARKEN,
        LIGHTEN,
        TRANSPARENCY,
        OBJECT_COLOR,
        COMPLEMENTARY_COLOR,
        LINE_COLOR,
        FILL_COLOR,
        BRUSH_COLOR,
        FONT_COLOR,
        UNDERLINE,
        BOLD_FLASH,
        BOLD_REVEAL,
        WAVES,
        BLINK,

        DISAPPEAR,
        FLY_OUT,
        FLOAT_OUT,
        SHRINK_TURN,

        LINEDOWN,
        OVALDOWN,
        ROTATEDOWN,
        REPEATHORIZONTALFIGU,
        BUZZSAW,

        NOT_SUPPORT,
    }

    /**
     * Holds the same constants as the first 27 of Direction, in the same order, without the spoke
     * counts or the zoom centres.
     */
    public enum DirectionType
    {
        NONE,
        FROM_BOTTOM,
        FROM_LEFT,
        FROM_RIGHT,
        FROM_TOP,
        FROM_BOTTOMLEFT,
        FROM_BOTTOMRIGHT,
        FROM_TOPLEFT,
        FROM_TOPRIGHT,
        TO_BOTTOM,
        LEFT,
        RIGHT,
        TO_TOP,
        TO_BOTTOMLEFT,
        TO_DOWNRIGHT,
        TO_TOPLEFT,
        TO_TOPRIGHT,
        FLOAT_UP,
        FLOAT_DOWN,
        HORIZONTAL,
        VERTICAL,
        IN,
        OUT,
        HORIZONTAL_IN,
        HORIZONTAL_OUT,
        VERTICAL_IN,
        VERTICAL_OUT,
    }

    /**
     * The four shape choices that EffectType lists as separate effects.
     */
    public enum ShapeType
    {
        NONE,
        CIRCLE,
        BOX,
        DIAMOND,
        PLUS,
    }

    /**
     * The wheel spoke counts that Direction also carries as SPOKES_1 to SPOKES_8.
     */
    public enum SpokeCount
    {
        NONE,
        SPOKES_1,
        SPOKES_2,
        SPOKES_3,
        SPOKES_4,
        SPOKES_8,
    }

    /**
     * The two zoom origins that Direction also carries as OBJECT_CENTER and SLIDE_CENTER.
     */
    public enum ZoomType
    {
        NONE,
        OBJECT_CENTER,
        SLIDE_CENTER,
    }

    /**
     * EffectCategory with an extra CUSTOM_PATH inserted before VERB, so the ordinal of VERB
     * differs between the two enums.
     */
    public enum ExtendedCategory
    {
        NONE,
        EMPHASIS,
        ENTERANCE,
        EXIT,
        MEDIACALL,
        PATH,
        CUSTOM_PATH,
        VERB,
    }

    /**
     * Engine handle, taken once when the manager is created. Every engine query in this class goes
     * through it.
     */
    public EngineBase animationEngine = EngineBase.getInstance();
    /**
     * Parallel to frames, so frameIds.get(i) equals frames.get(i).frameId. hasFrame and
     * findFrameIndex bound their loops by frameIds.size() but index frames, so both lists must be
     * added to and cleared together, as addFrame, rebuildFrames and resetState do.
     */
    public ArrayList<Integer> frameIds;
    public ArrayList<AnimationFrame> frames;
    /**
     * Cleared together with the frame lists by rebuildFrames and resetState.
     */
    public ArrayList<EV.ANIMATION_INFO> animationInfos;

    /**
     * The single shared settings object, returned by getSettings and applyPreset and refilled in
     * place on every load.
     */
    public AnimationSettings settings;

    /**
     * Position in frames of the selected frame, or -1 when nothing is selected. getSelectedFrame
     * passes it straight to ArrayList.get, so calling that method while the value is -1 throws
     * IndexOutOfBoundsException.
     */
    public int selectedIndex;
    public int pageIndex;
    /**
     * Group last passed to applyAnimation. A value of 0 means no animation is loaded.
     */
    public int currentGroup;
    /**
     * Panel code produced by updateEffectCode, for example 1 for fly, 5 for rotate, 6 for grow and
     * 11 for transparency, and 0 for effects with no options. buildOptionBundle and
     * hasActiveEffect branch on it, so it must be refreshed whenever settings.effect changes.
     */
    public int effectType;
    /**
     * Raw code set through setCurrentDirection. selectObject compares it against four specific
     * values that force a full frame rebuild.
     */
    public int currentDirection;

    /**
     * Registering this object as the shared instance first means that getInstance, even when
     * called before construction finishes, returns this manager. Starting selectedIndex at -1
     * marks that no frame is selected.
     */
    public AnimationManager()
    {
        instance = this;

        frameIds = new ArrayList<Integer>();
        frames = new ArrayList<AnimationFrame>();
        animationInfos = new ArrayList<EV.ANIMATION_INFO>();

        settings = new AnimationSettings();

        selectedIndex = -1;
        pageIndex = 0;
        currentGroup = 0;
        effectType = 0;
        currentDirection = 0;
    }

    /**
     * Reports whether the loaded effect has options to show. Code 0 means no, and any nonzero code
     * means yes, except code 5 (rotate), which counts only outside the entrance and exit
     * categories. For example, an emphasis ROTATE gives effectType 5 and category EMPHASIS, so the
     * result is true, while an entrance ROTATE gives false.
     */
    public boolean hasActiveEffect()
    {
        boolean res = false;

        switch (effectType)
        {
            case 0: res = false;
                break;

            // When settings is null, res keeps its initial false.
            case 5:
                if (null != settings)
                    res = !(settings.effectCategory == EffectCategory.ENTERANCE || settings.effectCategory == EffectCategory.EXIT);
                break;

            default: res = true;
                break;
        }

        return res;
    }

    /**
     * Loads one engine animation into the shared settings and refreshes effectType. The settings
     * are reset first, so a group of 0 or less leaves them all at their defaults, with effectType
     * 0 and currentGroup set to that group.
     */
    public void applyAnimation(int group)
    {
        settings.reset();

        setCurrentGroup(group);

        EffectType type = EffectType.NONE;

        // Groups of 0 or less mean "no animation", so the engine is not queried at all.
        if (group > 0)
        {
            // The info is read without a null check, so the engine is expected to return info for
            // any positive group that reaches this point.
            EV.ANIMATION_INFO animInfo = animationEngine.getAnimationExtInfo(group);

            // The order of these calls matters. effectFromCode needs the category, and
            // directionFromCode needs the decoded effect, because the engine's subtype means
            // different things per effect. For example, nPresetClass 2, nPresetID 2 and nSubType 8
            // decode to ENTERANCE, FLY_IN and FROM_LEFT, and the later updateEffectCode call sets
            // effectType to 1.
            settings.effectCategory = categoryFromCode(animInfo.nPresetClass);
            settings.effect = effectFromCode(settings.effectCategory, animInfo.nPresetID);
            settings.direction = directionFromCode(animInfo.nPresetID, settings.effect, animInfo.nSubType);
            settings.pageNumber = animInfo.nPageNum;
            settings.trigger = timingFromCode(animInfo.nTimingType);
            settings.duration = animInfo.nDuration;
            settings.delay = animInfo.nDelay;
            settings.transparency = transparencyFromCode(animInfo.nTransparency);
            settings.scaleX = scaleFromCode(animInfo.nScaleX);
            settings.scaleY = scaleFromCode(animInfo.nScaleY);
            settings.rotation = rotationFromDegrees(animInfo.nAngle);
            // This line dereferences nColorinfo, so the info must carry a colour object.
            settings.color = animInfo.nColorinfo.nColor;
            settings.order = animInfo.nOrder;
            settings.frameType = animInfo.nFrameType;
            settings.frameId = animInfo.nFrameID;

            type = settings.effect;
        }

        // type is still NONE when no group was loaded, which sets effectType to 0.
        updateEffectCode(type);
    }

    public int getCurrentGroup()
    {
        return currentGroup;
    }

    public final void setCurrentGroup(int group)
    {
        currentGroup = group;
    }

    public int getEffectType()
    {
        return effectType;
    }

    public void setSelectedIndex(int index)
    {
        selectedIndex = index;
    }

    public void setPageIndex(int index)
    {
        pageIndex = index;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    public void setCurrentDirection(int direction)
    {
        currentDirection = direction;
    }

    public AnimationSettings getSettings()
    {
        return settings;
    }

    /**
     * Throws IndexOutOfBoundsException when selectedIndex is -1 or no longer fits the frames list,
     * for example after resetState or after a rebuild that shrank the list.
     */
    public AnimationFrame getSelectedFrame()
    {
        return frames.get(selectedIndex);
    }

    /**
     * Clears the frame table and the selection but leaves settings and effectType unchanged.
     * hasActiveEffect and buildOptionBundle therefore still describe the last loaded animation
     * until applyAnimation is called again.
     */
    public void resetState()
    {
        frameIds.clear();
        frames.clear();
        animationInfos.clear();

        selectedIndex = -1;
        pageIndex = 0;
        currentGroup = 0;
        currentDirection = 0;
    }

    /**
     * Linear search by frame id. It relies on frameIds and frames having the same length, because
     * the loop is bounded by one list while reading the other.
     */
    public boolean hasFrame(int id)
    {
        for (int i = 0; i < frameIds.size(); i++)
        {
            if (frames.get(i).frameId == id)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Selects an object's frame and loads its current animation. If the cached table has no frame
     * for the object, or currentDirection holds one of four codes, the whole table is rebuilt from
     * the engine and searched again. Otherwise appendOrder merges the object's order list into the
     * cached frame. The animation at the frame's currentIndex is then loaded and selected.
     */
    public void selectObject(EV.ANIMATION_OBJECT object)
    {
        int foundFrame = this.findFrameIndex(object);
        AnimationFrame itemFrame = foundFrame != -1 ? frames.get(foundFrame) : null;

        // These four currentDirection values force a rebuild even when the frame is already
        // cached, so changes made under them are read from the engine rather than merged.
        if (itemFrame == null
                || (currentDirection == 263 || currentDirection == 264 || currentDirection == 1044 || currentDirection == 1045))
        {
            rebuildFrames();

            foundFrame = this.findFrameIndex(object);
        }
        else
        {
            // appendOrder may move currentIndex to a newly added animation, and in that case the
            // next step loads that animation.
            appendOrder(object, foundFrame);
        }

        try
        {
            // foundFrame can be -1 here when the rebuild still did not find the object.
            // frames.get(-1) then throws, as does an out-of-range currentIndex, and both cases
            // land in the catch block.
            itemFrame = frames.get(foundFrame);
            this.applyAnimation(itemFrame.indexes.get(itemFrame.currentIndex));
            setSelectedIndex(foundFrame);
        }
        catch (Exception e)
        {
            // Any failure above leads to one full rebuild and retry. This block has no catch of
            // its own, so a second failure, for example an object whose frame the engine does not
            // list, propagates to the caller.
            rebuildFrames();

            foundFrame = this.findFrameIndex(object);
            itemFrame = frames.get(foundFrame);
            this.applyAnimation(itemFrame.indexes.get(itemFrame.currentIndex));
            setSelectedIndex(foundFrame);
        }
    }

    /**
     * Points a frame's currentIndex at the entry whose running position in frameIds equals index.
     * For example, with frameIndexes [3, 7] and index 7, currentIndex becomes 1. If several
     * entries match, the last one wins, and if none match, currentIndex is left unchanged.
     */
    public void updateFrameIndex(int frameId, int index)
    {
        for (int i = 0; i < frameIds.size(); i++)
        {
            // frameId is an int, so each Integer is unboxed and compared by value rather than by
            // reference.
            if (frameIds.get(i) == frameId)
            {
                // The loop is bounded by orders.size() but reads frameIndexes, so it relies on the
                // two lists having the same length, as fillFrame keeps them.
                for (int j = 0; j < frames.get(i).orders.size(); j++)
                {
                    if (frames.get(i).frameIndexes.get(j) == index)
                    {
                        frames.get(i).currentIndex = j;
                    }
                }
            }
        }
    }

    /**
     * Applies one UI option to the shared settings. For the grouped options, detailOption selects
     * the amount, size or shape, and null selects the first choice. The current effect decides how
     * a fly option is stored, because exit-style effects store the mirrored side. updateEffectCode
     * is not called here; the shape options change effect only among CIRCLE, BOX, DIAMOND and
     * PLUS, which all share code 7.
     */
    public void applyOption(AnimationOption option, AnimationOption detailOption)
    {
        EffectType type = getSettings().effect;

        switch (option)
        {
            // FLY_IN and WIPE store FROM_BOTTOM, FLY_OUT stores TO_TOP, and either float effect
            // stores FLOAT_UP. Any other effect leaves direction unchanged.
            case p7_rb_ico_anioptionfly01bottom:
            {
                if (type == EffectType.FLY_IN || type == EffectType.WIPE)
                    getSettings().direction = Direction.FROM_BOTTOM;
                else if (type == EffectType.FLY_OUT)
                    getSettings().direction = Direction.TO_TOP;
                else if (type == EffectType.FLOAT_IN || type == EffectType.FLOAT_OUT)
                    getSettings().direction = Direction.FLOAT_UP;
                break;
            }

            // Only FLY_IN keeps the named corner. Any other effect stores the opposite corner, so
            // FLY_OUT with leftbottom stores FROM_TOPRIGHT, and buildOptionBundle mirrors it back.
            case p7_rb_ico_anioptionfly02leftbottom:
            {
                if (type == EffectType.FLY_IN)
                    getSettings().direction = Direction.FROM_BOTTOMLEFT;
                else
                    getSettings().direction = Direction.FROM_TOPRIGHT;

                break;
            }

            // FLY_IN and WIPE store FROM_LEFT. Every other effect, including FLY_OUT, stores the
            // mirrored FROM_RIGHT.
            case p7_rb_ico_anioptionfly03left:
            {
                if (type == EffectType.FLY_IN || type == EffectType.WIPE)
                    getSettings().direction = Direction.FROM_LEFT;
                else
                    getSettings().direction = Direction.FROM_RIGHT;

                break;
            }

            case p7_rb_ico_anioptionfly04lefttop:
            {
                if (type == EffectType.FLY_IN)
                    getSettings().direction = Direction.FROM_TOPLEFT;
                else
                    getSettings().direction = Direction.FROM_BOTTOMRIGHT;

                break;
            }

            // This mirrors the bottom option: FLY_OUT stores TO_BOTTOM and the float effects store
            // FLOAT_DOWN. Effects that match no branch keep their direction.
            case p7_rb_ico_anioptionfly05top:
            {
                if (type == EffectType.FLY_IN || type == EffectType.WIPE)
                    getSettings().direction = Direction.FROM_TOP;
                else if (type == EffectType.FLY_OUT)
                    getSettings().direction = Direction.TO_BOTTOM;
                else if (type == EffectType.FLOAT_IN || type == EffectType.FLOAT_OUT)
                    getSettings().direction = Direction.FLOAT_DOWN;

                break;
            }

            case p7_rb_ico_anioptionfly06righttop:
            {
                if (type == EffectType.FLY_IN)
                    getSettings().direction = Direction.FROM_TOPRIGHT;
                else
                    getSettings().direction = Direction.FROM_BOTTOMLEFT;

                break;
            }

            case p7_rb_ico_anioptionfly07right:
            {
                if (type == EffectType.FLY_IN || type == EffectType.WIPE)
                    getSettings().direction = Direction.FROM_RIGHT;
                else
                    getSettings().direction = Direction.FROM_LEFT;

                break;
            }

            case p7_rb_ico_anioptionfly08rightbottom:
            {
                if (type == EffectType.FLY_IN)
                    getSettings().direction = Direction.FROM_BOTTOMRIGHT;
                else
                    getSettings().direction = Direction.FROM_TOPLEFT;

                break;
            }

            case p7_rb_ico_anioptionsplit01horiin:
            {
                getSettings().direction = Direction.HORIZONTAL_IN;
                break;
            }

            case p7_rb_ico_anioptionsplit02horiout:
            {
                getSettings().direction = Direction.HORIZONTAL_OUT;
                break;
            }

            case p7_rb_ico_anioptionsplit03vertin:
            {
                getSettings().direction = Direction.VERTICAL_IN;
                break;
            }

            case p7_rb_ico_anioptionsplit04vertout:
            {
                getSettings().direction = Direction.VERTICAL_OUT;
                break;
            }

            // detailOption picks the magnitude, with null meaning 90 degrees. A detail value
            // outside the four swivel amounts leaves rotation unchanged.
            case p7_rb_ico_anioptionswivel01clock:
            {
                if (detailOption == null || detailOption == AnimationOption.p7_rb_ico_anioptionswivel0390)
                    getSettings().rotation = Rotation.CLOCKWISE_90;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptionswivel04180)
                    getSettings().rotation = Rotation.CLOCKWISE_180;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptionswivel05360)
                    getSettings().rotation = Rotation.CLOCKWISE_360;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptionswivel06twice)
                    getSettings().rotation = Rotation.CLOCKWISE_720;

                break;
            }

            case p7_rb_ico_anioptionswivel02counterclock:
            {
                if (detailOption == null || detailOption == AnimationOption.p7_rb_ico_anioptionswivel0390)
                    getSettings().rotation = Rotation.COUNTERCLOCKWISE_90;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptionswivel04180)
                    getSettings().rotation = Rotation.COUNTERCLOCKWISE_180;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptionswivel05360)
                    getSettings().rotation = Rotation.COUNTERCLOCKWISE_360;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptionswivel06twice)
                    getSettings().rotation = Rotation.COUNTERCLOCKWISE_720;

                break;
            }

            // Sets only the horizontal scale, and sets scaleY to NORMAL only when the detail is
            // recognised. An unrecognised detail takes the else branch, which breaks before scaleY
            // is touched and leaves both scales unchanged.
            case p7_rb_ico_anioptiongrow01hori:
            {
                if (detailOption == null || detailOption == AnimationOption.p7_rb_ico_anioptiongrow04verysmall)
                    getSettings().scaleX = ScaleLevel.SNIPPETY;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptiongrow05small)
                    getSettings().scaleX = ScaleLevel.SMALL;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptiongrow06big)
                    getSettings().scaleX = ScaleLevel.LARGE;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptiongrow07verybig)
                    getSettings().scaleX = ScaleLevel.HUGE;
                else
                    break;

                getSettings().scaleY = ScaleLevel.NORMAL;
                break;
            }

            // Vertical growth keeps scaleX at NORMAL and puts the chosen size into scaleY. An
            // unrecognised detail changes neither scale.
            case p7_rb_ico_anioptiongrow02vert:
            {
                if (detailOption == null || detailOption == AnimationOption.p7_rb_ico_anioptiongrow04verysmall)
                {
                    getSettings().scaleX = ScaleLevel.NORMAL;
                    getSettings().scaleY = ScaleLevel.SNIPPETY;
                }
                else if (detailOption == AnimationOption.p7_rb_ico_anioptiongrow05small)
                {
                    getSettings().scaleX = ScaleLevel.NORMAL;
                    getSettings().scaleY = ScaleLevel.SMALL;
                }
                else if (detailOption == AnimationOption.p7_rb_ico_anioptiongrow06big)
                {
                    getSettings().scaleX = ScaleLevel.NORMAL;
                    getSettings().scaleY = ScaleLevel.LARGE;
                }
                else if (detailOption == AnimationOption.p7_rb_ico_anioptiongrow07verybig)
                {
                    getSettings().scaleX = ScaleLevel.NORMAL;
                    getSettings().scaleY = ScaleLevel.HUGE;
                }

                break;
            }

            // The else branch breaks before size would be read, so size is definitely assigned
            // whenever it is used, and an unrecognised detail leaves both scales unchanged.
            case p7_rb_ico_anioptiongrow03both:
            {
                ScaleLevel size;

                if (detailOption == null || detailOption == AnimationOption.p7_rb_ico_anioptiongrow04verysmall)
                    size = ScaleLevel.SNIPPETY;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptiongrow05small)
                    size = ScaleLevel.SMALL;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptiongrow06big)
                    size = ScaleLevel.LARGE;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptiongrow07verybig)
                    size = ScaleLevel.HUGE;
                else
                    break;

                getSettings().scaleX = size;
                getSettings().scaleY = size;
                break;
            }

            // The direction is set before the shape is checked, so even an unrecognised detail
            // changes the direction to IN while leaving the effect unchanged.
            case p7_rb_ico_anioptionshape01in:
            {
                getSettings().direction = Direction.IN;

                if (detailOption == null || detailOption == AnimationOption.p7_rb_ico_anioptionshape03circle)
                    getSettings().effect = EffectType.CIRCLE;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptionshape04box)
                    getSettings().effect = EffectType.BOX;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptionshape05diamond)
                    getSettings().effect = EffectType.DIAMOND;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptionshape06plus)
                    getSettings().effect = EffectType.PLUS;

                break;
            }

            // This mirrors the shape-in option with direction OUT and the same mapping from detail
            // to shape.
            case p7_rb_ico_anioptionshape02out:
            {
                getSettings().direction = Direction.OUT;

                if (detailOption == null || detailOption == AnimationOption.p7_rb_ico_anioptionshape03circle)
                    getSettings().effect = EffectType.CIRCLE;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptionshape04box)
                    getSettings().effect = EffectType.BOX;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptionshape05diamond)
                    getSettings().effect = EffectType.DIAMOND;
                else if (detailOption == AnimationOption.p7_rb_ico_anioptionshape06plus)
                    getSettings().effect = EffectType.PLUS;

                break;
            }

            case p7_rb_ico_anioptionwheel01:
            {
                getSettings().direction = Direction.SPOKES_1;
                break;
            }

            case p7_rb_ico_anioptionwheel02:
            {
                getSettings().direction = Direction.SPOKES_2;
                break;
            }

            case p7_rb_ico_anioptionwheel03:
            {
                getSettings().direction = Direction.SPOKES_3;
                break;
            }

            case p7_rb_ico_anioptionwheel04:
            {
                getSettings().direction = Direction.SPOKES_4;
                break;
            }

            // The fifth wheel option stores SPOKES_8, not a five-spoke value; buildOptionBundle
            // maps SPOKES_8 back to it.
            case p7_rb_ico_anioptionwheel05:
            {
                getSettings().direction = Direction.SPOKES_8;
                break;
            }

            case p7_rb_ico_anioptionbar02vert:
            {
                getSettings().direction = Direction.VERTICAL;
                break;
            }

            case p7_rb_ico_anioptionbar01hori:
            {
                getSettings().direction = Direction.HORIZONTAL;
                break;
            }

            case p7_rb_ico_anioptionzoom01select:
            {
                getSettings().direction = Direction.OBJECT_CENTER;
                break;
            }

            case p7_rb_ico_anioptionzoom02slidecenter:
            {
                getSettings().direction = Direction.SLIDE_CENTER;
                break;
            }

            // The four transparency options map one-to-one onto the non-NONE levels, and none of
            // them take a detail value.
            case p7_rb_ico_anioptiontrans0125:
            {
                getSettings().transparency = TransparencyLevel.QUARTER;
                break;
            }

            case p7_rb_ico_anioptiontrans0250:
            {
                getSettings().transparency = TransparencyLevel.HALF;
                break;
            }

            case p7_rb_ico_anioptiontrans0375:
            {
                getSettings().transparency = TransparencyLevel.THREE_QUARTER;
                break;
            }

            case p7_rb_ico_anioptiontrans04100:
            {
                getSettings().transparency = TransparencyLevel.FULL;
                break;
            }
        }
    }

    /**
     * Produces the option names that would recreate the current settings through applyOption,
     * which makes it applyOption's inverse for the options UI. effectType chooses the source: 5
     * reads the rotation, 6 reads the scale pair, 11 reads the transparency, and any other value
     * reads the direction. For example, effectType 6 with scaleX NORMAL and scaleY LARGE yields
     * grow02vert and grow06big.
     */
    public Bundle buildOptionBundle()
    {
        // The direction is read before the switch but only used by the default branch.
        Direction direction = getSettings().direction;

        String first = null;
        String second = null;

        switch (getEffectType())
        {
            case 5:
                switch (getSettings().rotation)
                {
                    case CLOCKWISE_90:
                        // Each value is a copy of the constant's name, so the bundle holds strings
                        // such as the swivel01clock constant's name rather than enum values.
                        first = new String(AnimationOption.p7_rb_ico_anioptionswivel01clock.toString());
                        second = new String(AnimationOption.p7_rb_ico_anioptionswivel0390.toString());
                        break;

                    case CLOCKWISE_180:
                        first = new String(AnimationOption.p7_rb_ico_anioptionswivel01clock.toString());
                        second = new String(AnimationOption.p7_rb_ico_anioptionswivel04180.toString());
                        break;

                    case CLOCKWISE_360:
                        first = new String(AnimationOption.p7_rb_ico_anioptionswivel01clock.toString());
                        second = new String(AnimationOption.p7_rb_ico_anioptionswivel05360.toString());
                        break;

                    case CLOCKWISE_720:
                        first = new String(AnimationOption.p7_rb_ico_anioptionswivel01clock.toString());
                        second = new String(AnimationOption.p7_rb_ico_anioptionswivel06twice.toString());
                        break;

                    case COUNTERCLOCKWISE_90:
                        first = new String(AnimationOption.p7_rb_ico_anioptionswivel02counterclock.toString());
                        second = new String(AnimationOption.p7_rb_ico_anioptionswivel0390.toString());
                        break;

                    case COUNTERCLOCKWISE_180:
                        first = new String(AnimationOption.p7_rb_ico_anioptionswivel02counterclock.toString());
                        second = new String(AnimationOption.p7_rb_ico_anioptionswivel04180.toString());
                        break;

                    case COUNTERCLOCKWISE_360:
                        first = new String(AnimationOption.p7_rb_ico_anioptionswivel02counterclock.toString());
                        second = new String(AnimationOption.p7_rb_ico_anioptionswivel05360.toString());
                        break;

                    case COUNTERCLOCKWISE_720:
                        first = new String(AnimationOption.p7_rb_ico_anioptionswivel02counterclock.toString());
                        second = new String(AnimationOption.p7_rb_ico_anioptionswivel06twice.toString());
                        break;
                }

                // A NONE rotation matches no case and leaves both options null.
                break;

            case 6:
                // Only scale pairs that applyOption can produce are recognised. Equal scales give
                // grow03both, scaleY NORMAL gives grow01hori, and scaleX NORMAL gives grow02vert.
                // Any other pair, including NORMAL with NORMAL or SMALL with LARGE, leaves both
                // options null.
                switch (getSettings().scaleX)
                {
                    case SNIPPETY:
                    {
                        switch (getSettings().scaleY)
                        {
                            case SNIPPETY:
                                first = new String(AnimationOption.p7_rb_ico_anioptiongrow03both.toString());
                                second = new String(AnimationOption.p7_rb_ico_anioptiongrow04verysmall.toString());
                                break;

                            case NORMAL:
                                first = new String(AnimationOption.p7_rb_ico_anioptiongrow01hori.toString());
                                second = new String(AnimationOption.p7_rb_ico_anioptiongrow04verysmall.toString());
                                break;
                        }

                        break;
                    }

                    case SMALL:
                    {
                        switch (getSettings().scaleY)
                        {
                            case SMALL:
                                first = new String(AnimationOption.p7_rb_ico_anioptiongrow03both.toString());
                                second = new String(AnimationOption.p7_rb_ico_anioptiongrow05small.toString());
                                break;

                            case NORMAL:
                                first = new String(AnimationOption.p7_rb_ico_anioptiongrow01hori.toString());
                                second = new String(AnimationOption.p7_rb_ico_anioptiongrow05small.toString());
                                break;
                        }

                        break;
                    }

                    case NORMAL:
                    {
                        switch (getSettings().scaleY)
                        {
                            case SNIPPETY:
                                first = new String(AnimationOption.p7_rb_ico_anioptiongrow02vert.toString());
                                second = new String(AnimationOption.p7_rb_ico_anioptiongrow04verysmall.toString());
                                break;

                            case SMALL:
                                first = new String(AnimationOption.p7_rb_ico_anioptiongrow02vert.toString());
                                second = new String(AnimationOption.p7_rb_ico_anioptiongrow05small.toString());
                                break;

                            case LARGE:
                                first = new String(AnimationOption.p7_rb_ico_anioptiongrow02vert.toString());
                                second = new String(AnimationOption.p7_rb_ico_anioptiongrow06big.toString());
                                break;

                            case HUGE:
                                first = new String(AnimationOption.p7_rb_ico_anioptiongrow02vert.toString());
                                second = new String(AnimationOption.p7_rb_ico_anioptiongrow07verybig.toString());
                                break;

                        }

                        break;
                    }

                    case LARGE:
                    {
                        switch (getSettings().scaleY)
                        {
                            case NORMAL:
                                first = new String(AnimationOption.p7_rb_ico_anioptiongrow01hori.toString());
                                second = new String(AnimationOption.p7_rb_ico_anioptiongrow06big.toString());
                                break;

                            case LARGE:
                                first = new String(AnimationOption.p7_rb_ico_anioptiongrow03both.toString());
                                second = new String(AnimationOption.p7_rb_ico_anioptiongrow06big.toString());
                                break;
                        }

                        break;
                    }

                    case HUGE:
                    {
                        switch (getSettings().scaleY)
                        {
                            case NORMAL:
                                first = new String(AnimationOption.p7_rb_ico_anioptiongrow01hori.toString());
                                second = new String(AnimationOption.p7_rb_ico_anioptiongrow07verybig.toString());
                                break;

                            case HUGE:
                                first = new String(AnimationOption.p7_rb_ico_anioptiongrow03both.toString());
                                second = new String(AnimationOption.p7_rb_ico_anioptiongrow07verybig.toString());
                                break;
                        }

                        break;
                    }
                }

                break;

            // Transparency yields a first option only, and NONE yields neither.
            case 11:
                switch (getSettings().transparency)
                {
                    case QUARTER:
                        first = new String(AnimationOption.p7_rb_ico_anioptiontrans0125.toString());
                        break;

                    case HALF:
                        first = new String(AnimationOption.p7_rb_ico_anioptiontrans0250.toString());
                        break;

                    case THREE_QUARTER:
                        first = new String(AnimationOption.p7_rb_ico_anioptiontrans0375.toString());
                        break;

                    case FULL:
                        first = new String(AnimationOption.p7_rb_ico_anioptiontrans04100.toString());
                        break;
                }

                break;

            // Maps a stored direction back to the fly, split, shape, wheel, bar or zoom option.
            // Directions with no case, such as NONE, leave both options null.
            default:
            {
                EffectType type = getSettings().effect;

                switch (direction)
                {
                    // FROM_BOTTOM, TO_TOP and FLOAT_UP are the three values applyOption can store
                    // for the bottom option, so all of them map back to it.
                    case FROM_BOTTOM:
                    case TO_TOP:
                    case FLOAT_UP:
                        first = new String(AnimationOption.p7_rb_ico_anioptionfly01bottom.toString());
                        break;

                    // Non-FLY_IN, non-WIPE effects store the mirrored side.
                    // applyOption(fly07right) on FLY_OUT stores FROM_LEFT, and this branch turns
                    // FROM_LEFT on FLY_OUT back into fly07right.
                    case FROM_LEFT:
                        if (type == EffectType.FLY_IN || type == EffectType.WIPE)
                            first = new String(AnimationOption.p7_rb_ico_anioptionfly03left.toString());
                        else
                            first = new String(AnimationOption.p7_rb_ico_anioptionfly07right.toString());
                        break;

                    case FROM_RIGHT:
                        if (type == EffectType.FLY_IN || type == EffectType.WIPE)
                            first = new String(AnimationOption.p7_rb_ico_anioptionfly07right.toString());
                        else
                            first = new String(AnimationOption.p7_rb_ico_anioptionfly03left.toString());
                        break;

                    case FROM_TOP:
                    case TO_BOTTOM:
                    case FLOAT_DOWN:
                        first = new String(AnimationOption.p7_rb_ico_anioptionfly05top.toString());
                        break;

                    // Diagonals follow the same mirroring, but only FLY_IN keeps the named corner,
                    // matching the diagonal cases in applyOption.
                    case FROM_BOTTOMLEFT:
                        if (type == EffectType.FLY_IN)
                            first = new String(AnimationOption.p7_rb_ico_anioptionfly02leftbottom.toString());
                        else
                            first = new String(AnimationOption.p7_rb_ico_anioptionfly06righttop.toString());
                        break;

                    case FROM_BOTTOMRIGHT:
                        if (type == EffectType.FLY_IN)
                            first = new String(AnimationOption.p7_rb_ico_anioptionfly08rightbottom.toString());
                        else
                            first = new String(AnimationOption.p7_rb_ico_anioptionfly04lefttop.toString());
                        break;

                    case FROM_TOPLEFT:
                        if (type == EffectType.FLY_IN)
                            first = new String(AnimationOption.p7_rb_ico_anioptionfly04lefttop.toString());
                        else
                            first = new String(AnimationOption.p7_rb_ico_anioptionfly08rightbottom.toString());
                        break;

                    case FROM_TOPRIGHT:
                        if (type == EffectType.FLY_IN)
                            first = new String(AnimationOption.p7_rb_ico_anioptionfly06righttop.toString());
                        else
                            first = new String(AnimationOption.p7_rb_ico_anioptionfly02leftbottom.toString());
                        break;

                    case HORIZONTAL_IN:
                        first = new String(AnimationOption.p7_rb_ico_anioptionsplit01horiin.toString());
                        break;

                    case HORIZONTAL_OUT:
                        first = new String(AnimationOption.p7_rb_ico_anioptionsplit02horiout.toString());
                        break;

                    case VERTICAL_IN:
                        first = new String(AnimationOption.p7_rb_ico_anioptionsplit03vertin.toString());
                        break;

                    case VERTICAL_OUT:
                        first = new String(AnimationOption.p7_rb_ico_anioptionsplit04vertout.toString());
                        break;

                    // The second option comes from the shape effect. If the effect is not one of
                    // the four shapes, second stays null.
                    case IN:
                        first = new String(AnimationOption.p7_rb_ico_anioptionshape01in.toString());

                        switch (type)
                        {
                            case CIRCLE:
                                second = new String(AnimationOption.p7_rb_ico_anioptionshape03circle.toString());
                                break;

                            case BOX:
                                second = new String(AnimationOption.p7_rb_ico_anioptionshape04box.toString());
                                break;

                            case DIAMOND:
                                second = new String(AnimationOption.p7_rb_ico_anioptionshape05diamond.toString());
                                break;

                            case PLUS:
                                second = new String(AnimationOption.p7_rb_ico_anioptionshape06plus.toString());
                                break;
                        }

                        break;

                    case OUT:
                        first = new String(AnimationOption.p7_rb_ico_anioptionshape02out.toString());

                        switch (type)
                        {
                            case CIRCLE:
                                second = new String(AnimationOption.p7_rb_ico_anioptionshape03circle.toString());
                                break;

                            case BOX:
                                second = new String(AnimationOption.p7_rb_ico_anioptionshape04box.toString());
                                break;

                            case DIAMOND:
                                second = new String(AnimationOption.p7_rb_ico_anioptionshape05diamond.toString());
                                break;

                            case PLUS:
                                second = new String(AnimationOption.p7_rb_ico_anioptionshape06plus.toString());
                                break;
                        }

                        break;

                    case SPOKES_1:
                        first = new String(AnimationOption.p7_rb_ico_anioptionwheel01.toString());
                        break;

                    case SPOKES_2:
                        first = new String(AnimationOption.p7_rb_ico_anioptionwheel02.toString());
                        break;

                    case SPOKES_3:
                        first = new String(AnimationOption.p7_rb_ico_anioptionwheel03.toString());
                        break;

                    case SPOKES_4:
                        first = new String(AnimationOption.p7_rb_ico_anioptionwheel04.toString());
                        break;

                    case SPOKES_8:
                        first = new String(AnimationOption.p7_rb_ico_anioptionwheel05.toString());
                        break;

                    case VERTICAL:
                        first = new String(AnimationOption.p7_rb_ico_anioptionbar02vert.toString());
                        break;

                    case HORIZONTAL:
                        first = new String(AnimationOption.p7_rb_ico_anioptionbar01hori.toString());
                        break;

                    case OBJECT_CENTER:
                        first = new String(AnimationOption.p7_rb_ico_anioptionzoom01select.toString());
                        break;

                    case SLIDE_CENTER:
                        first = new String(AnimationOption.p7_rb_ico_anioptionzoom02slidecenter.toString());
                        break;

                }

                break;
            }
        }

        // Both keys are always written. A key holds null when no option matched, so readers must
        // handle a null value rather than a missing key.
        Bundle bundle = new Bundle();
        bundle.putString("first-option", first);
        bundle.putString("second-option", second);

        return bundle;
    }

    /**
     * Rebuilds the frame table from scratch. It walks engine sequences 0 to count-1 and adds each
     * animation under a running position g that continues across sequences. A null list is skipped
     * without advancing g, so if sequence 0 has two animations, sequence 1 is null and sequence 2
     * has one, the positions are 0, 1 and 2.
     */
    public final void rebuildFrames()
    {
        // All three lists are cleared together so that frameIds and frames stay parallel.
        frameIds.clear();
        frames.clear();
        animationInfos.clear();

        int g = 0;
        int count = animationEngine.getAnimationSeqCount();

        for (int i = 0; i < count; i++)
        {
            EV.ANIMATION_INFO[] infos = animationEngine.getAnimationList(i);

            if (infos != null)
            {
                for (EV.ANIMATION_INFO nfo : infos)
                {
                    this.addFrame(nfo, g);
                    g++;
                }
            }
        }
    }

    /**
     * Returns the position of the first frame whose id matches the object's nFrameId, or -1. A
     * result of -1 must not reach frames.get without a check.
     */
    public final int findFrameIndex(EV.ANIMATION_OBJECT animObj)
    {
        for (int i = 0; i < frameIds.size(); i++)
        {
            if (frames.get(i).frameId == animObj.nFrameId)
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Brings a cached frame up to date with the object's order list. When the object reports more
     * animations than the frame has recorded, the last one is treated as new: currentIndex moves
     * to it, and its order, engine index and running position are appended. Otherwise only orders
     * is replaced with the object's full list, while indexes, frameIndexes, orderCount and
     * currentIndex stay as they were.
     */
    public final void appendOrder(EV.ANIMATION_OBJECT animObj, int index)
    {
        if (frames.get(index).orderCount < animObj.nAnimationOrderCnt)
        {
            frames.get(index).orderCount = animObj.nAnimationOrderCnt;
            // For example, a frame with orderCount 2 and an object reporting 3 animations gives
            // currentIndex 2, and the order read next is ptAnimationOrder[2].
            frames.get(index).currentIndex = animObj.nAnimationOrderCnt - 1;

            // ptAnimationOrder must hold at least nAnimationOrderCnt entries, or this read throws
            // ArrayIndexOutOfBoundsException.
            int order = animObj.ptAnimationOrder[frames.get(index).currentIndex];

            frames.get(index).orders.add(order);
            // The new entry's engine index is the engine's current total count, and its running
            // position is one less than that.
            frames.get(index).indexes.add(animationEngine.getAnimationTotalCount());
            frames.get(index).frameIndexes.add(animationEngine.getAnimationTotalCount() - 1);
        }
        else
        {
            // In this branch orders can end up a different length from indexes and frameIndexes,
            // because only orders is rebuilt here.
            frames.get(index).orders.clear();

            for (int j = 0; j < animObj.nAnimationOrderCnt; j++)
            {
                int order = animObj.ptAnimationOrder[j];
                frames.get(index).orders.add(order);
            }
        }
    }

    /**
     * Adds one engine animation to the frame with the same id, creating the frame if none exists
     * yet. Since frames are created only here and rebuildFrames clears the table first, each frame
     * id appears once.
     */
    public final void addFrame(EV.ANIMATION_INFO animationInfo, int listIndex)
    {

        AnimationFrame res = null;

        for (AnimationFrame item : frames)
        {
            if (item.frameId == animationInfo.nFrameID)
            {
                res = item;
            }
        }

        if (res != null)
        {
            fillFrame(res, animationInfo, listIndex);
        }
        else
        {
            res = new AnimationFrame();
            this.fillFrame(res, animationInfo, listIndex);

            // The id and the frame are appended in the same step so that position i in frameIds
            // always matches position i in frames.
            frameIds.add(res.frameId);
            frames.add(res);
        }
    }

    /**
     * Appends one animation to the three parallel lists and then points currentIndex at it, with
     * orderCount equal to the new list size. After rebuildFrames, each frame's currentIndex is
     * therefore its last animation in engine order.
     */
    public final void fillFrame(AnimationFrame frame, EV.ANIMATION_INFO info, int listId)
    {
        frame.setFrameId(info.nFrameID);
        frame.indexes.add(info.nIndex);
        frame.orders.add(info.nOrder);
        frame.frameIndexes.add(listId);
        frame.setCurrentIndex(frame.orders.size() - 1);

        frame.setOrderCount(frame.orders.size());
    }

    /**
     * Builds a separate settings object without touching the shared one or effectType. It decodes
     * only the category, the effect and the id fields, so direction, timing, scales and the other
     * fields stay at their defaults. Unlike applyAnimation, it also fills index.
     */
    public AnimationSettings createSettings(EV.ANIMATION_INFO animInfo)
    {
        AnimationSettings result = new AnimationSettings();

        result.effectCategory = categoryFromCode(animInfo.nPresetClass);
        result.effect = effectFromCode(result.effectCategory, animInfo.nPresetID);

        result.order = animInfo.nOrder;
        result.frameType = animInfo.nFrameType;
        result.frameId = animInfo.nFrameID;
        result.index = animInfo.nIndex;

        return result;
    }

    public final EffectCategory categoryFromCode(int code)
    {
        EffectCategory res = EffectCategory.NONE;

        switch (code)
        {
            case 1:
            {
                res = EffectCategory.EMPHASIS;
                break;
            }

            case 2:
            {
                res = EffectCategory.ENTERANCE;
                break;
            }

            case 3:
            {
                res = EffectCategory.EXIT;
                break;
            }

            case 4:
            {
                res = EffectCategory.MEDIACALL;
                break;
            }

            case 5:
            {
                res = EffectCategory.PATH;
                break;
            }

            case 6:
            {
                res = EffectCategory.VERB;
                break;
            }

            default:
            {
                res = EffectCategory.NONE;
                break;
            }
        }

        return res;
    }

    /**
     * Codes other than 0, 1 and 2 keep the CLICKEFFECT default.
     */
    public final TriggerMode timingFromCode(int code)
    {
        TriggerMode res = TriggerMode.CLICKEFFECT;

        switch (code)
        {
            case 0:
            {
                res = TriggerMode.CLICKEFFECT;
                break;
            }
            case 1:
            {
                res = TriggerMode.WITHEFFECT;
                break;
            }
            case 2:
            {
                res = TriggerMode.AFTETEFFECT;
                break;
            }
        }
        return res;
    }

    /**
     * Decodes an engine preset id, whose meaning depends on the category. For example, id 1 gives
     * FILL_COLOR under EMPHASIS, APPEAR under ENTERANCE and DISAPPEAR under EXIT. Other
     * categories, and ids that are not listed, give NONE. Some effects have two ids, such as 42
     * and 47 for the float effects; directionFromCode later reads the same id to tell up from
     * down.
     */
    public final EffectType effectFromCode(EffectCategory category, int code)
    {
        EffectType res = EffectType.NONE;

        switch (category)
        {
            case EMPHASIS:
            {
                // Check Emphasis
                switch (code)
                {
                    case 1:
                    {
                        res = EffectType.FILL_COLOR;
                        break;
                    }
                    case 6:
                    {
                        res = EffectType.GROW_SHRINK;
                        break;
                    }
                    case 7:
                    {
                        res = EffectType.LINE_COLOR;
                        break;
                    }
                    case 8:
                    {
                        res = EffectType.ROTATE;
                        break;
                    }
                    case 9:
                    {
                        res = EffectType.TRANSPARENCY;
                        break;
                    }
                    case 19:
                    {
                        res = EffectType.OBJECT_COLOR;
                        break;
                    }
                    case 21:
                    {
                        res = EffectType.COMPLEMENTARY_COLOR;
                        break;
                    }
                    case 24:
                    {
                        res = EffectType.DARKEN;
                        break;
                    }
                    case 25:
                    {
                        res = EffectType.DESATURATE;
                        break;
                    }
                    case 26:
                    {
                        res = EffectType.PULSE;
                        break;
                    }
                    case 27:
                    {
                        res = EffectType.COLOR_PULSE;
                        break;
                    }
                    case 30:
                    {
                        res = EffectType.LIGHTEN;
                        break;
                    }
                    case 32:
                    {
                        res = EffectType.TEETER;
                        break;
                    }

                }
                break;
            }
            // In this category the four shape effects are told apart by preset id (4, 6, 8 and
            // 13), while their in or out direction comes from the subtype.
            case ENTERANCE:
            {
                switch (code)
                {
                    case 1:
                    {
                        res = EffectType.APPEAR;
                        break;
                    }
                    case 2:
                    {
                        res = EffectType.FLY_IN;
                        break;
                    }
                    case 4:
                    {
                        res = EffectType.BOX;
                        break;
                    }
                    case 6:
                    {
                        res = EffectType.CIRCLE;
                        break;
                    }
                    case 8:
                    {
                        res = EffectType.DIAMOND;
                        break;
                    }
                    case 10:
                    {
                        res = EffectType.FADE;
                        break;
                    }
                    case 13:
                    {
                        res = EffectType.PLUS;
                        break;
                    }
                    case 14:
                    {
                        res = EffectType.RANDOM_BARS;
                        break;
                    }
                    case 21:
                    {
                        res = EffectType.WHEEL;
                        break;
                    }
                    case 22:
                    {
                        res = EffectType.WIPE;
                        break;
                    }
                    case 16:
                    {
                        res = EffectType.BREAKS;
                        break;
                    }
                    case 19:
                    {
                        res = EffectType.GROW_TURN;
                        break;
                    }
                    case 26:
                    case 56:
                    {
                        res = EffectType.BOUNCE;
                        break;
                    }
                    case 42:
                    case 47:
                    {
                        res = EffectType.FLOAT_IN;
                        break;
                    }
                    case 43:
                    {
                        res = EffectType.ROTATE;
                        break;
                    }
                    case 53:
                    case 54:
                    {
                        res = EffectType.ZOOM;
                        break;
                    }
                }
                break;
            }
            // This table differs from the entrance table in a few places: ROTATE uses 45 instead
            // of 43, SHRINK_TURN takes 31, and ZOOM matches 53 only.
            case EXIT:
            {
                switch (code)
                {
                    case 1:
                    {
                        res = EffectType.DISAPPEAR;
                        break;
                    }
                    case 2:
                    {
                        res = EffectType.FLY_OUT;
                        break;
                    }
                    case 4:
                    {
                        res = EffectType.BOX;
                        break;
                    }
                    case 6:
                    {
                        res = EffectType.CIRCLE;
                        break;
                    }
                    case 8:
                    {
                        res = EffectType.DIAMOND;
                        break;
                    }
                    case 10:
                    {
                        res = EffectType.FADE;
                        break;
                    }
                    case 13:
                    {
                        res = EffectType.PLUS;
                        break;
                    }
                    case 14:
                    {
                        res = EffectType.RANDOM_BARS;
                        break;
                    }
                    case 21:
                    {
                        res = EffectType.WHEEL;
                        break;
                    }
                    case 22:
                    {
                        res = EffectType.WIPE;
                        break;
                    }
                    case 16:
                    {
                        res = EffectType.BREAKS;
                        break;
                    }
                    case 42:
                    case 47:
                    {
                        res = EffectType.FLOAT_OUT;
                        break;
                    }
                    case 31:
                    {
                        res = EffectType.SHRINK_TURN;
                        break;
                    }
                    case 26:
                    case 56:
                    {
                        res = EffectType.BOUNCE;
                        break;
                    }
                    case 45:
                    {
                        res = EffectType.ROTATE;
                        break;
                    }
                    case 53:
                    {
                        res = EffectType.ZOOM;
                        break;
                    }
                }
                break;
            }
        }
        return res;
    }

    /**
     * Derives the direction from the decoded effect. code is the engine preset id, used only by
     * the float effects, and code2 is the subtype, used by all the other effects listed. Effects
     * that are not listed, and unmatched codes, give NONE. For example, FLY_IN with subtype 12
     * gives FROM_BOTTOMLEFT.
     */
    public Direction directionFromCode(int code, EffectType type, int code2)
    {
        Direction res = Direction.NONE;

        switch (type)
        {
            case FLOAT_IN:
            {
                if (code == 42)
                    res = Direction.FLOAT_UP;
                else if (code == 47)
                    res = Direction.FLOAT_DOWN;
                break;
            }

            // The float-out ids are read the other way round from float-in: 47 gives FLOAT_UP and
            // 42 gives FLOAT_DOWN.
            case FLOAT_OUT:
            {
                if (code == 47)
                    res = Direction.FLOAT_UP;
                else if (code == 42)
                    res = Direction.FLOAT_DOWN;
                break;
            }

            case BREAKS:
            {
                switch (code2)
                {
                    case 21:
                        res = Direction.VERTICAL_IN;
                        break;

                    case 26:
                        res = Direction.HORIZONTAL_IN;
                        break;

                    case 37:
                        res = Direction.VERTICAL_OUT;
                        break;

                    case 42:
                        res = Direction.HORIZONTAL_OUT;
                        break;
                }

                break;
            }

            // FLY_IN and WIPE share one table. In it, each corner's code is the sum of its two
            // sides' codes, for example 3 = 1 (top) + 2 (right) for FROM_TOPRIGHT.
            case FLY_IN:
            case WIPE:
            {
                switch (code2)
                {
                    case 1:
                        res = Direction.FROM_TOP;
                        break;

                    case 2:
                        res = Direction.FROM_RIGHT;
                        break;

                    case 3:
                        res = Direction.FROM_TOPRIGHT;
                        break;

                    case 4:
                        res = Direction.FROM_BOTTOM;
                        break;

                    case 6:
                        res = Direction.FROM_BOTTOMRIGHT;
                        break;

                    case 8:
                        res = Direction.FROM_LEFT;
                        break;

                    case 9:
                        res = Direction.FROM_TOPLEFT;
                        break;

                    case 12:
                        res = Direction.FROM_BOTTOMLEFT;
                        break;
                }

                break;
            }

            // This table matches the FLY_IN table except that subtypes 1 and 4 are swapped: 1
            // gives FROM_BOTTOM and 4 gives FROM_TOP.
            case FLY_OUT:
            {
                switch (code2)
                {
                    case 1:
                        res = Direction.FROM_BOTTOM;
                        break;

                    case 2:
                        res = Direction.FROM_RIGHT;
                        break;

                    case 3:
                        res = Direction.FROM_TOPRIGHT;
                        break;

                    case 4:
                        res = Direction.FROM_TOP;
                        break;

                    case 6:
                        res = Direction.FROM_BOTTOMRIGHT;
                        break;

                    case 8:
                        res = Direction.FROM_LEFT;
                        break;

                    case 9:
                        res = Direction.FROM_TOPLEFT;
                        break;

                    case 12:
                        res = Direction.FROM_BOTTOMLEFT;
                        break;
                }

                break;
            }

            // Subtypes 1 to 5 give one, two, three, four and eight spokes.
            case WHEEL:
            {
                switch (code2)
                {
                    case 1:
                        res = Direction.SPOKES_1;
                        break;

                    case 2:
                        res = Direction.SPOKES_2;
                        break;

                    case 3:
                        res = Direction.SPOKES_3;
                        break;

                    case 4:
                        res = Direction.SPOKES_4;
                        break;

                    case 5:
                        res = Direction.SPOKES_8;
                        break;
                }

                break;
            }

            case RANDOM_BARS:
            {
                switch (code2)
                {
                    case 5:
                        res = Direction.VERTICAL;
                        break;

                    case 10:
                        res = Direction.HORIZONTAL;
                        break;
                }

                break;
            }

            case CIRCLE:
            case BOX:
            case DIAMOND:
            case PLUS:
            {
                switch (code2)
                {
                    case 16:
                        res = Direction.IN;
                        break;

                    case 32:
                        res = Direction.OUT;
                        break;

                }

                break;
            }

            // Both 16 and 32 decode to OBJECT_CENTER, and both 528 and 544 decode to SLIDE_CENTER.
            // directionToCode chooses between each pair by category.
            case ZOOM:
            {
                switch (code2)
                {
                    case 16:
                    case 32:
                        res = Direction.OBJECT_CENTER;
                        break;

                    case 528:
                    case 544:
                        res = Direction.SLIDE_CENTER;
                        break;
                }

                break;
            }
        }

        return res;
    }

    /**
     * Inverse of categoryFromCode: NONE, and any other unlisted value, give 0.
     */
    public int categoryToCode(EffectCategory code)
    {
        int res = 0;

        switch (code)
        {
            case EMPHASIS:
            {
                res = 1;
                break;
            }

            case ENTERANCE:
            {
                res = 2;
                break;
            }

            case EXIT:
            {
                res = 3;
                break;
            }

            case MEDIACALL:
            {
                res = 4;
                break;
            }

            case PATH:
            {
                res = 5;
                break;
            }

            case VERB:
            {
                res = 6;
                break;
            }
        }

        return res;
    }

    /**
     * Returns the applyPreset id that builds this category and effect, not an engine preset id.
     * Emphasis effects map to 14 to 26, entrance effects to 1 to 13 and exit effects to 27 to 39.
     * For example, EXIT with DISAPPEAR gives 27, and applyPreset(27) builds exactly that.
     * Unmatched pairs give 0.
     */
    public int effectToCode(EffectCategory category, EffectType effect)
    {
        int res = 0;

        switch (category)
        {
            case EMPHASIS:
            {
                switch (effect)
                {
                    case PULSE:
                    {
                        res = 14;
                        break;
                    }

                    case COLOR_PULSE:
                    {
                        res = 15;
                        break;
                    }

                    case TEETER:
                    {
                        res = 16;
                        break;
                    }

                    case ROTATE:
                    {
                        res = 17;
                        break;
                    }

                    case GROW_SHRINK:
                    {
                        res = 18;
                        break;
                    }

                    case DESATURATE:
                    {
                        res = 19;
                        break;
                    }

                    case DARKEN:
                    {
                        res = 20;
                        break;
                    }

                    case LIGHTEN:
                    {
                        res = 21;
                        break;
                    }

                    case TRANSPARENCY:
                    {
                        res = 22;
                        break;
                    }

                    case OBJECT_COLOR:
                    {
                        res = 23;
                        break;
                    }

                    case COMPLEMENTARY_COLOR:
                    {
                        res = 24;
                        break;
                    }

                    case LINE_COLOR:
                    {
                        res = 25;
                        break;
                    }

                    case FILL_COLOR:
                    {
                        res = 26;
                        break;
                    }
                }
                break;
            }

            case ENTERANCE:
            {
                switch (effect)
                {
                    case APPEAR:
                    {
                        res = 1;
                        break;
                    }

                    case FADE:
                    {
                        res = 2;
                        break;
                    }

                    case FLY_IN:
                    {
                        res = 3;
                        break;
                    }

                    case FLOAT_IN:
                    {
                        res = 4;
                        break;
                    }

                    case BREAKS:
                    {
                        res = 5;
                        break;
                    }

                    case WIPE:
                    {
                        res = 6;
                        break;
                    }

                    // All four shapes share one preset because applyPreset builds the circle, and
                    // the shape is then changed through the shape options.
                    case CIRCLE:
                    case BOX:
                    case DIAMOND:
                    case PLUS:
                    {
                        res = 7;
                        break;
                    }

                    case WHEEL:
                    {
                        res = 8;
                        break;
                    }

                    case RANDOM_BARS:
                    {
                        res = 9;
                        break;
                    }

                    case GROW_TURN:
                    {
                        res = 10;
                        break;
                    }

                    case ZOOM:
                    {
                        res = 11;
                        break;
                    }

                    case ROTATE:
                    {
                        res = 12;
                        break;
                    }

                    case BOUNCE:
                    {
                        res = 13;
                        break;
                    }
                }

                // other effects in the entrance category take their emphasis code
                if (res == 0)
                    res = effectToCode(EffectCategory.EMPHASIS, effect);
                break;
            }

            // Unlike the entrance branch, this one has no fallback, so an exit effect that is not
            // listed gives 0.
            case EXIT:
            {
                switch (effect)
                {
                    case DISAPPEAR:
                    {
                        res = 27;
                        break;
                    }

                    case FADE:
                    {
                        res = 28;
                        break;
                    }

                    case FLY_OUT:
                    {
                        res = 29;
                        break;
                    }

                    case FLOAT_OUT:
                    {
                        res = 30;
                        break;
                    }

                    case BREAKS:
                    {
                        res = 31;
                        break;
                    }

                    case WIPE:
                    {
                        res = 32;
                        break;
                    }

                    case CIRCLE:
                    case BOX:
                    case DIAMOND:
                    case PLUS:
                    {
                        res = 33;
                        break;
                    }

                    case WHEEL:
                    {
                        res = 34;
                        break;
                    }

                    case RANDOM_BARS:
                    {
                        res = 35;
                        break;
                    }

                    case SHRINK_TURN:
                    {
                        res = 36;
                        break;
                    }

                    case ZOOM:
                    {
                        res = 37;
                        break;
                    }

                    case ROTATE:
                    {
                        res = 38;
                        break;
                    }

                    case BOUNCE:
                    {
                        res = 39;
                        break;
                    }
                }
                break;
            }
        }

        return res;
    }

    /**
     * Encodes the engine preset id, the inverse of effectFromCode for the emphasis, entrance and
     * exit categories. The direction only matters for the float effects, where it picks between
     * the two ids: EXIT with FLOAT_OUT and FLOAT_UP gives 47, which directionFromCode decodes back
     * to FLOAT_UP. Entrance ZOOM always encodes as 53. Unmatched inputs give 0.
     */
    public int effectDirectionToCode(EffectCategory category, EffectType type, Direction direction)
    {
        int res = 0;

        switch (category)
        {
            case EMPHASIS:
            {
                switch (type)
                {
                    case FILL_COLOR:
                        res = 1;
                        break;

                    case GROW_SHRINK:
                        res = 6;
                        break;

                    case LINE_COLOR:
                        res = 7;
                        break;

                    case ROTATE:
                        res = 8;
                        break;

                    case TRANSPARENCY:
                        res = 9;
                        break;

                    case OBJECT_COLOR:
                        res = 19;
                        break;

                    case COMPLEMENTARY_COLOR:
                        res = 21;
                        break;

                    case DARKEN:
                        res = 24;
                        break;

                    case DESATURATE:
                        res = 25;
                        break;

                    case PULSE:
                        res = 26;
                        break;

                    case COLOR_PULSE:
                        res = 27;
                        break;

                    case LIGHTEN:
                        res = 30;
                        break;

                    case TEETER:
                        res = 32;
                        break;
                }
                break;
            }

            case ENTERANCE:
            {
                switch (type)
                {
                    case APPEAR:
                        res = 1;
                        break;

                    case FLY_IN:
                        res = 2;
                        break;

                    case BOX:
                        res = 4;
                        break;

                    case CIRCLE:
                        res = 6;
                        break;

                    case DIAMOND:
                        res = 8;
                        break;

                    case PLUS:
                        res = 13;
                        break;

                    case RANDOM_BARS:
                        res = 14;
                        break;

                    case WHEEL:
                        res = 21;
                        break;

                    case WIPE:
                        res = 22;
                        break;

                    case BREAKS:
                        res = 16;
                        break;

                    case FADE:
                        res = 10;
                        break;

                    case FLOAT_IN:
                        switch (direction)
                        {
                            case FLOAT_UP:
                                res = 42;
                                break;

                            case FLOAT_DOWN:
                                res = 47;
                                break;
                        }

                        break;

                    case ROTATE:
                        res = 43;
                        break;

                    case BOUNCE:
                        res = 26;
                        break;

                    case ZOOM:
                        res = 53;
                        break;

                    case GROW_TURN:
                        res = 19;
                        break;
                }

                break;
            }

            case EXIT:
            {
                switch (type)
                {
                    case DISAPPEAR:
                        res = 1;
                        break;

                    case FLY_OUT:
                        res = 2;
                        break;

                    case BOX:
                        res = 4;
                        break;

                    case CIRCLE:
                        res = 6;
                        break;

                    case DIAMOND:
                        res = 8;
                        break;

                    case PLUS:
                        res = 13;
                        break;

                    case RANDOM_BARS:
                        res = 14;
                        break;

                    case WHEEL:
                        res = 21;
                        break;

                    case WIPE:
                        res = 22;
                        break;

                    case BREAKS:
                        res = 16;
                        break;

                    case FADE:
                        res = 10;
                        break;

                    case FLOAT_OUT:
                        switch (direction)
                        {
                            case FLOAT_UP:
                                res = 47;
                                break;

                            case FLOAT_DOWN:
                                res = 42;
                                break;
                        }

                        break;

                    case ROTATE:
                        res = 45;
                        break;

                    case BOUNCE:
                        res = 26;
                        break;

                    case SHRINK_TURN:
                        res = 31;
                        break;

                    case ZOOM:
                        res = 53;
                        break;
                }

                break;
            }

            // All path effects encode as 0, the same value unmatched inputs get.
            case PATH:
            {
                switch (type)
                {
                    case LINEDOWN:
                    case OVALDOWN:
                    case ROTATEDOWN:
                    case BUZZSAW:
                    case REPEATHORIZONTALFIGU:
                        res = 0;
                        break;
                }
                break;
            }
        }

        return res;
    }

    /**
     * Encodes the engine subtype, the inverse of directionFromCode's subtype tables. The table is
     * shared across effects, so unrelated directions share codes: FROM_BOTTOM, TO_BOTTOM and
     * SPOKES_4 all give 4. The category is only read for the zoom centres, which give 0 outside
     * entrance and exit. The float directions and the other unlisted values also give 0, since
     * float is carried by the preset id.
     */
    public int directionToCode(EffectCategory category, Direction direction)
    {
        int res = 0;

        switch (direction)
        {
            case FROM_BOTTOM:
            case TO_BOTTOM:
            case SPOKES_4:
                res = 4;
                break;

            case FROM_LEFT:
                res = 8;
                break;

            case FROM_RIGHT:
            case SPOKES_2:
                res = 2;
                break;

            case FROM_TOP:
            case TO_TOP:
            case SPOKES_1:
                res = 1;
                break;

            case FROM_BOTTOMLEFT:
                res = 12;
                break;

            case FROM_BOTTOMRIGHT:
                res = 6;
                break;

            case FROM_TOPLEFT:
                res = 9;
                break;

            case FROM_TOPRIGHT:
            case SPOKES_3:
                res = 3;
                break;

            case IN:
                res = 16;
                break;

            case OUT:
                res = 32;
                break;

            case VERTICAL:
            case SPOKES_8:
                res = 5;
                break;

            case HORIZONTAL:
                res = 10;
                break;

            case HORIZONTAL_IN:
                res = 26;
                break;

            case HORIZONTAL_OUT:
                res = 42;
                break;

            case VERTICAL_IN:
                res = 21;
                break;

            case VERTICAL_OUT:
                res = 37;
                break;

            case OBJECT_CENTER:
                if (category == EffectCategory.ENTERANCE)
                    res = 16;
                else if (category == EffectCategory.EXIT)
                    res = 32;
                break;

            case SLIDE_CENTER:
                if (category == EffectCategory.ENTERANCE)
                    res = 528;
                else if (category == EffectCategory.EXIT)
                    res = 544;
                break;
        }

        return res;
    }

    /**
     * NONE gives 0. The other levels give the percentages that scaleFromCode accepts back.
     */
    public int scaleToPercent(ScaleLevel level)
    {
        int res = 0;

        switch (level)
        {
            case SNIPPETY:
                res = 25;
                break;

            case SMALL:
                res = 50;
                break;

            case NORMAL:
                res = 100;
                break;

            case LARGE:
                res = 150;
                break;

            case HUGE:
                res = 400;
                break;
        }

        return res;
    }

    /**
     * Only exact percentages match, so a value such as 75 or 200 decodes to NONE.
     */
    public final ScaleLevel scaleFromCode(int code)
    {
        ScaleLevel res = ScaleLevel.NONE;

        switch (code)
        {
            case 25:
            {
                res = ScaleLevel.SNIPPETY;
                break;
            }

            case 50:
            {
                res = ScaleLevel.SMALL;
                break;
            }

            case 100:
            {
                res = ScaleLevel.NORMAL;
                break;
            }

            case 150:
            {
                res = ScaleLevel.LARGE;
                break;
            }

            case 400:
            {
                res = ScaleLevel.HUGE;
                break;
            }
        }

        return res;
    }

    /**
     * Counterclockwise rotations come out negative, and NONE gives 0.
     */
    public int rotationToDegrees(Rotation rotation)
    {
        int res = 0;

        switch (rotation)
        {
            case CLOCKWISE_90:
                res = 90;
                break;

            case CLOCKWISE_180:
                res = 180;
                break;

            case CLOCKWISE_360:
                res = 360;
                break;

            case CLOCKWISE_720:
                res = 720;
                break;

            case COUNTERCLOCKWISE_90:
                res = -90;
                break;

            case COUNTERCLOCKWISE_180:
                res = -180;
                break;

            case COUNTERCLOCKWISE_360:
                res = -360;
                break;

            case COUNTERCLOCKWISE_720:
                res = -720;
                break;
        }

        return res;
    }

    /**
     * Only these eight exact values are recognised, with no reduction modulo 360, so 270 or -450
     * decodes to NONE.
     */
    public final Rotation rotationFromDegrees(int degrees)
    {
        Rotation res = Rotation.NONE;

        switch (degrees)
        {
            case 90:
            {
                res = Rotation.CLOCKWISE_90;
                break;
            }

            case 180:
            {
                res = Rotation.CLOCKWISE_180;
                break;
            }

            case 360:
            {
                res = Rotation.CLOCKWISE_360;
                break;
            }

            case 720:
            {
                res = Rotation.CLOCKWISE_720;
                break;
            }

            case -90:
            {
                res = Rotation.COUNTERCLOCKWISE_90;
                break;
            }

            case -180:
            {
                res = Rotation.COUNTERCLOCKWISE_180;
                break;
            }

            case -360:
            {
                res = Rotation.COUNTERCLOCKWISE_360;
                break;
            }

            case -720:
            {
                res = Rotation.COUNTERCLOCKWISE_720;
                break;
            }
        }

        return res;
    }

    /**
     * The explicit 0 case gives the same result as any unrecognised value, namely NONE.
     */
    public final TransparencyLevel transparencyFromCode(int code)
    {
        TransparencyLevel res = TransparencyLevel.NONE;

        switch (code)
        {
            case 0:
            {
                res = TransparencyLevel.NONE;
                break;
            }

            case 25:
            {
                res = TransparencyLevel.QUARTER;
                break;
            }

            case 50:
            {
                res = TransparencyLevel.HALF;
                break;
            }

            case 75:
            {
                res = TransparencyLevel.THREE_QUARTER;
                break;
            }

            case 100:
            {
                res = TransparencyLevel.FULL;
                break;
            }
        }

        return res;
    }

    /**
     * Inverse of transparencyFromCode, with NONE giving 0.
     */
    public int transparencyToPercent(TransparencyLevel level)
    {
        int res = 0;

        switch (level)
        {
            case QUARTER:
                res = 25;
                break;

            case HALF:
                res = 50;
                break;

            case THREE_QUARTER:
                res = 75;
                break;

            case FULL:
                res = 100;
                break;
        }

        return res;
    }

    /**
     * Inverse of timingFromCode, giving 0, 1 or 2.
     */
    public int timingToCode(TriggerMode level)
    {
        int res = 0;

        switch (level)
        {
            case CLICKEFFECT:
                res = 0;
                break;

            case WITHEFFECT:
                res = 1;
                break;

            case AFTETEFFECT:
                res = 2;
                break;
        }

        return res;
    }

    /**
     * Resets the shared settings and fills in the preset's category, effect and default option,
     * then refreshes effectType. The ids are the values that effectToCode returns. An unknown id
     * leaves the settings fully reset, with effectType 0. The returned object is the shared
     * settings, not a copy. For example, preset 18 gives GROW_SHRINK with scaleX SNIPPETY and
     * scaleY NORMAL, so effectType becomes 6 and buildOptionBundle returns grow01hori and
     * grow04verysmall.
     */
    public AnimationSettings applyPreset(int id)
    {
        settings.reset();

        switch (id)
        {
            // Entrance
            case 1:
            {
                settings.effectCategory = EffectCategory.ENTERANCE;
                settings.effect = EffectType.APPEAR;
                break;
            }

            case 2:
            {
                settings.effectCategory = EffectCategory.ENTERANCE;
                settings.effect = EffectType.FADE;
                break;
            }

            case 3:
            {
                settings.effectCategory = EffectCategory.ENTERANCE;
                settings.effect = EffectType.FLY_IN;
                settings.direction = Direction.FROM_BOTTOM;
                break;
            }

            case 4:
            {
                settings.effectCategory = EffectCategory.ENTERANCE;
                settings.effect = EffectType.FLOAT_IN;
                settings.direction = Direction.FLOAT_UP;
                break;
            }

            case 5:
            {
                settings.effectCategory = EffectCategory.ENTERANCE;
                settings.effect = EffectType.BREAKS;
                settings.direction = Direction.VERTICAL_IN;
                break;
            }

            case 6:
            {
                settings.effectCategory = EffectCategory.ENTERANCE;
                settings.effect = EffectType.WIPE;
                settings.direction = Direction.FROM_BOTTOM;
                break;
            }

            case 7:
            {
                settings.effectCategory = EffectCategory.ENTERANCE;
                settings.effect = EffectType.CIRCLE;
                settings.direction = Direction.IN;
                break;
            }

            case 8:
            {
                settings.effectCategory = EffectCategory.ENTERANCE;
                settings.effect = EffectType.WHEEL;
                settings.direction = Direction.SPOKES_1;
                break;
            }

            case 9:
            {
                settings.effectCategory = EffectCategory.ENTERANCE;
                settings.effect = EffectType.RANDOM_BARS;
                settings.direction = Direction.HORIZONTAL;
                break;
            }

            case 10:
            {
                settings.effectCategory = EffectCategory.ENTERANCE;
                settings.effect = EffectType.GROW_TURN;
                break;
            }

            case 11:
            {
                settings.effectCategory = EffectCategory.ENTERANCE;
                settings.effect = EffectType.ZOOM;
                settings.direction = Direction.OBJECT_CENTER;
                break;
            }

            case 12:
            {
                settings.effectCategory = EffectCategory.ENTERANCE;
                settings.effect = EffectType.ROTATE;
                // The rotate presets start at clockwise 90 so that buildOptionBundle has a swivel
                // pair to report. Preset 38 sets no rotation, so its bundle holds two nulls.
                settings.rotation = Rotation.CLOCKWISE_90;
                break;
            }

            case 13:
            {
                settings.effectCategory = EffectCategory.ENTERANCE;
                settings.effect = EffectType.BOUNCE;
                break;
            }

            // Emphasis
            case 14:
            {
                settings.effectCategory = EffectCategory.EMPHASIS;
                settings.effect = EffectType.PULSE;
                break;
            }

            case 15:
            {
                settings.effectCategory = EffectCategory.EMPHASIS;
                settings.effect = EffectType.COLOR_PULSE;
                settings.direction = Direction.FROM_BOTTOM;
                settings.color = -1;
                break;
            }

            case 16:
            {
                settings.effectCategory = EffectCategory.EMPHASIS;
                settings.effect = EffectType.TEETER;
                break;
            }

            case 17:
            {
                settings.effectCategory = EffectCategory.EMPHASIS;
                settings.effect = EffectType.ROTATE;
                settings.rotation = Rotation.CLOCKWISE_90;

                break;
            }

            case 18:
            {
                settings.effectCategory = EffectCategory.EMPHASIS;
                settings.effect = EffectType.GROW_SHRINK;
                // These two scales are the pair applyOption(grow01hori) stores for a null or
                // very-small detail.
                settings.scaleX = ScaleLevel.SNIPPETY;
                settings.scaleY = ScaleLevel.NORMAL;
                break;
            }

            case 19:
            {
                settings.effectCategory = EffectCategory.EMPHASIS;
                settings.effect = EffectType.DESATURATE;
                break;
            }

            case 20:
            {
                settings.effectCategory = EffectCategory.EMPHASIS;
                settings.effect = EffectType.DARKEN;
                break;
            }

            case 21:
            {
                settings.effectCategory = EffectCategory.EMPHASIS;
                settings.effect = EffectType.LIGHTEN;
                break;
            }

            case 22:
            {
                settings.effectCategory = EffectCategory.EMPHASIS;
                settings.effect = EffectType.TRANSPARENCY;
                // QUARTER matches the first transparency option, so buildOptionBundle reports
                // trans0125 for this preset.
                settings.transparency = TransparencyLevel.QUARTER;
                break;
            }

            case 23:
            {
                settings.effectCategory = EffectCategory.EMPHASIS;
                settings.effect = EffectType.OBJECT_COLOR;
                settings.direction = Direction.FROM_TOP;
                settings.color = -1;
                break;
            }

            case 24:
            {
                settings.effectCategory = EffectCategory.EMPHASIS;
                settings.effect = EffectType.COMPLEMENTARY_COLOR;
                break;
            }

            case 25:
            {
                settings.effectCategory = EffectCategory.EMPHASIS;
                settings.effect = EffectType.LINE_COLOR;
                settings.direction = Direction.FROM_TOP;
                settings.color = -1;
                break;
            }

            case 26:
            {
                settings.effectCategory = EffectCategory.EMPHASIS;
                settings.effect = EffectType.FILL_COLOR;
                settings.direction = Direction.FROM_TOP;
                settings.color = -1;
                break;
            }

            // Exit
            case 27:
            {
                settings.effectCategory = EffectCategory.EXIT;
                settings.effect = EffectType.DISAPPEAR;
                break;
            }

            case 28:
            {
                settings.effectCategory = EffectCategory.EXIT;
                settings.effect = EffectType.FADE;
                break;
            }

            case 29:
            {
                settings.effectCategory = EffectCategory.EXIT;
                settings.effect = EffectType.FLY_OUT;
                settings.direction = Direction.FROM_TOP;
                break;
            }

            case 30:
            {
                settings.effectCategory = EffectCategory.EXIT;
                settings.effect = EffectType.FLOAT_OUT;
                settings.direction = Direction.FLOAT_UP;
                break;
            }

            case 31:
            {
                settings.effectCategory = EffectCategory.EXIT;
                settings.effect = EffectType.BREAKS;
                settings.direction = Direction.HORIZONTAL_IN;
                break;
            }

            case 32:
            {
                settings.effectCategory = EffectCategory.EXIT;
                settings.effect = EffectType.WIPE;
                settings.direction = Direction.FROM_BOTTOM;
                break;
            }

            case 33:
            {
                settings.effectCategory = EffectCategory.EXIT;
                settings.effect = EffectType.CIRCLE;
                settings.direction = Direction.IN;
                break;
            }

            case 34:
            {
                settings.effectCategory = EffectCategory.EXIT;
                settings.effect = EffectType.WHEEL;
                settings.direction = Direction.SPOKES_1;
                break;
            }

            case 35:
            {
                settings.effectCategory = EffectCategory.EXIT;
                settings.effect = EffectType.RANDOM_BARS;
                settings.direction = Direction.HORIZONTAL;
                break;
            }

            case 36:
            {
                settings.effectCategory = EffectCategory.EXIT;
                settings.effect = EffectType.SHRINK_TURN;
                break;
            }

            case 37:
            {
                settings.effectCategory = EffectCategory.EXIT;
                settings.effect = EffectType.ZOOM;
                settings.direction = Direction.OBJECT_CENTER;
                break;
            }

            case 38:
            {
                settings.effectCategory = EffectCategory.EXIT;
                settings.effect = EffectType.ROTATE;
                break;
            }

            case 39:
            {
                settings.effectCategory = EffectCategory.EXIT;
                settings.effect = EffectType.BOUNCE;
                break;
            }
        }

        // This runs after the switch so that effectType follows the effect just chosen, including
        // NONE for unknown ids.
        updateEffectCode(settings.effect);

        return settings;
    }

    /**
     * Maps the effect to the panel code stored in effectType. Directional pairs share a code, as
     * FLY_IN and FLY_OUT share 1, and the four shapes share 7. Effects with no options, such as
     * APPEAR, FADE or BOUNCE, give 0, which makes hasActiveEffect false.
     */
    public void updateEffectCode(EffectType type)
    {
        int res = 0;

        switch (type)
        {
            case FLY_IN:
            case FLY_OUT:
            {
                res = 1;
                break;
            }

            case FLOAT_IN:
            case FLOAT_OUT:
            {
                res = 2;
                break;
            }

            case BREAKS:
            {
                res = 3;
                break;
            }

            case WIPE:
            {
                res = 4;
                break;
            }

            case ROTATE:
            {
                res = 5;
                break;
            }

            case GROW_SHRINK:
            {
                res = 6;
                break;
            }

            case CIRCLE:
            case BOX:
            case DIAMOND:
            case PLUS:
            {
                res = 7;
                break;
            }

            case WHEEL:
            {
                res = 8;
                break;
            }

            case RANDOM_BARS:
            {
                res = 9;
                break;
            }

            case ZOOM:
            {
                res = 10;
                break;
            }

            case TRANSPARENCY:
            {
                res = 11;
                break;
            }

            // Several colour effects share 12. buildOptionBundle has no branch for 12, so it falls
            // to the direction-based default.
            case COLOR_PULSE:
            case OBJECT_COLOR:
            case LINE_COLOR:
            case FILL_COLOR:
            {
                res = 12;
                break;
            }
        }

        effectType = res;
    }
}
