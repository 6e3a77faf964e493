/*
 * Resolves a command id, which is a fully qualified class name, to a command object. The object is
 * created by reflection and cached in a shared singleton. canUse, getState, fetch and fire look
 * the command up and forward to it, giving NOT_FOUND or empty results when it cannot be resolved.
 * The class also holds static conversions between points, twips, inches and centimeters, plus
 * checks on the engine's selected object type. clear drops every cached command, so the next
 * lookup builds a fresh one.
 */
package com.privenex.office.evengine;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.util.CMLog;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.CommandTarget;
import unnamed.EngineCommand;
import unnamed.UseState;

public class CommandDispatcher {
    
    public static volatile CommandDispatcher instance;
    
    public static CommandDispatcher getInstance() {
        if (instance == null) {
            instance = new CommandDispatcher();
        }
        return instance;
    }
    
    /**
     * Only commands that were created successfully are stored, so a class that fails to load is
     * tried again on every lookup.
     */
    public final Map<String, BaseCommand> handlers = new HashMap<String, BaseCommand>();
    
    /**
     * 20 twips per point. 12.5 pt gives 250, and the cast truncates toward zero.
     */
    public static int pointsToTwips(double p) {
        return (int) (p * 20);
    }
    
    /**
     * 1440 twips per inch, 2.54 cm per inch: 2880 twips is 2 in, which is 5.08 cm.
     */
    public static float twipsToCm(int t) {
        return twipsToInches(t) * 2.54f;
    }
    
    public static float twipsToInches(int t) {
        return t / 1440f;
    }
    
    /**
     * Divides in float and then widens to double, so precision is that of a float.
     */
    public static double twipsToPoints(int t) {
        return t / 20f;
    }
    
    /**
     * 5.08 cm is 2 in, which is 2880 twips. Float rounding before the truncating cast can lose one
     * twip.
     */
    public static int cmToTwips(float cm) {
        return inchesToTwips(cm / 2.54f);
    }
    
    public static int inchesToTwips(float i) {
        return (int) (i * 1440);
    }
    
    public static boolean isGraphicObjectSelected() {
        switch (EngineBase.getInstance().getObjectType()) {
        case 3:
        case 15:
        case 11:
        case 20:
            return true;
        }
        return false;
    }
    
    /**
     * Only for object types 11 and 20, and only when moving, resizing and rotating are all locked.
     * If any one of them is unlocked, the result is false.
     */
    public static boolean isObjectLocked() {
        switch (EngineBase.getInstance().getObjectType()) {
        case 11:
        case 20:
            EV.OBJECT_LOCKS locks = EngineBase.getInstance().getObjectLocks();
            return locks.bNoMove && locks.bNoResize && locks.bNoRot;
        default:
            return false;
        }
    }
    
    
    // 클래스 이름으로 커맨드 객체를 생성
    public final BaseCommand createHandler(String className) {
        // Looks up a public one-argument constructor and always passes EngineBase.getInstance().
        // Any failure, such as a missing class, missing constructor or throwing constructor, is
        // logged and yields null.
        try {
            Class<?> c = Class.forName(className);
            // an EngineCommand takes the bridge itself, the other commands the EngineBase
            Constructor<?> ctor = c.getConstructor(EngineCommand.class.isAssignableFrom(c) ? EngineBridge.class : EngineBase.class);
            
            return (BaseCommand) ctor.newInstance(new Object[] { EngineBase.getInstance() });
        } catch (Exception e) {
            CMLog.e("", e.getMessage());
        }
        return null;
    }
    
    public final BaseCommand getHandler(String commandId) {
        // Null or empty ids, and any id containing ".Ui", never resolve and are never cached.
        if(TextUtils.isEmpty(commandId)) {
            return null;
        }
        
		if(commandId.contains(".Ui")) {
			return null;
		}
        BaseCommand handler = handlers.get(commandId);
        if(handler == null) {
            handler = createHandler(commandId);
            if(handler != null) {
                handlers.put(commandId, handler);
            }
        }
        
        return handler;
    }

    public CommandResult canUse(final String id, final int mode, final CommandTarget target) {
        final BaseCommand c = getHandler(id);
        // A missing command is reported as the ordinal of NOT_FOUND instead of throwing.
        if (c == null) return CommandResult.ofState(UseState.NOT_FOUND.ordinal());
        return c.canUse(mode, target);
    }
    
    public CommandResult getState(final String id) {
        final BaseCommand c = getHandler(id);
        if (c == null) return CommandResult.ofState(UseState.NOT_FOUND.ordinal());
        
        // Reads the "on" flag from the bundle of the command's parameterless fetch. A missing
        // bundle or key reads as false, giving DESELECTED.
        BaseBundle bundle = c.fetch().getBundle();
        boolean on = bundle != null ? bundle.getBoolean("on", false) : false;
        return CommandResult.ofState(on ? UseState.SELECTED.ordinal() : UseState.DESELECTED.ordinal());
    }
    
    public CommandResult fetch(final String id, final Bundle param) {
        final BaseCommand c = getHandler(id);
        return c!= null ? c.fetch(param) : CommandResult.empty();
    }

    public CommandResult fire(final String id, final Bundle param) {
        final BaseCommand c = getHandler(id);
        return c != null ? c.fire(param) : CommandResult.empty();
    }
    
    public void clear() {
    	handlers.clear();
    }
    // 레벨 도달여부 확인.
    public static boolean isLevelReached(int required) {
        // True for any level of 14 or more.
        return required >= 14;
    }
    
    /**
     * True only when every bit of flag is set. With sourceFlags 0b1010, flag 0b0010 gives true and
     * 0b0110 gives false. A flag of 0 always gives true.
     */
    public static boolean hasFlag(long sourceFlags, long flag) {
        return (sourceFlags & flag) == flag;
    }
}
