/*
 * Converts between bullet numbering codes 1 to 7 and string names. fetch reads the first bullet
 * item and reports its name and whether numbering is on. fire maps a name back to its code and
 * applies it with IBulletNumbering.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.BaseCommand;
import unnamed.CommandResult;

public class SlideNumberingCommand extends BaseCommand {

	private final EngineBase engine;

	public SlideNumberingCommand(EngineBase engine) {
		this.engine = engine;
	}

	@Override
	public CommandResult fetch(Bundle command) {
		String type;
		Bundle b = new Bundle();

		EV.BULLET_TYPE bulletType = engine.getBulletType();
		// Only the first bullet item is examined.
		EV.BULLET_TYPE.BULLETITEM_INFO item = bulletType.BulletItemInfo[0];
		// Mode 1 means numbering is on. Any other mode, or a code outside 1 to 7, reports "none"
		// with "on" false.
		if(item.nBulletMode == 1) { // on
			switch(item.nBulletType) {
			case 1:
				type = "digit-dot";
				b.putBoolean("on", true);
				break;
			case 2:
				type = "circle-digit";
				b.putBoolean("on", true);
				break;
			case 3:
				type = "upper-roman";
				b.putBoolean("on", true);
				break;
			case 4:
				type = "upper-alphabet";
				b.putBoolean("on", true);
				break;
			case 5:
				type = "digit-parenthesis";
				b.putBoolean("on", true);
				break;
			case 6:
				type = "lower-alphabet";
				b.putBoolean("on", true);
				break;
			case 7:
				type = "chinese-digit";
				b.putBoolean("on", true);
				break;
			default:
				type = "none";
				b.putBoolean("on", false);
				break;
			}
		} else {
			type = "none";
			b.putBoolean("on", false);
		}
		b.putString("type", type);
		return CommandResult.successWith(b);
	}

	@Override
	public CommandResult fire(Bundle command) {
		String type = command.getString("type");
		if(TextUtils.isEmpty(type)) {
			return CommandResult.fail();
		}

		// The initial 5 never reaches the engine, because every matched name assigns a code and an
		// unknown name returns failure. "none" maps to 0.
		int nBullFormat = 5;
		switch(type) {
		case "none":
			nBullFormat = 0;
			break;

		case "digit-dot":
			nBullFormat = 1;
			break;

		case "circle-digit":
			nBullFormat = 2;
			break;

		case "upper-roman":
			nBullFormat = 3;
			break;

		case "upper-alphabet":
			nBullFormat = 4;
			break;

		case "digit-parenthesis":
			nBullFormat = 5;
			break;

		case "lower-alphabet":
			nBullFormat = 6;
			break;

		case "chinese-digit":
			nBullFormat = 7;
			break;

		default:
			return CommandResult.fail();
		}

		// Only the format code depends on the request; all other arguments are fixed.
		engine.IBulletNumbering(1, nBullFormat, 1, 1, 0x42, 0, 10000);

		return CommandResult.success();
	}

}
