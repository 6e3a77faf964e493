/*
 * Maps numeric document type codes to an app category, then maps that category to a theme style, a
 * theme color resource and an action bar color resource.
 */
package unnamed;

import android.content.Context;

import com.privenex.branovex.R;

public class AppTypeResolver {
    public enum AppType {
        eCOMMON(4),
        eSheet(2),
        eSlide(3),
        ePDF(5),
        eImage(9);

        public final int value;
        AppType(int value) {
            this.value = value;
        }

        public int getValue(){
            return value;
        }
    }

    /**
     * Codes 2, 16, 19 and 20 give eSheet; 3, 21 and 22 give eSlide; 5 gives ePDF; 9 gives eImage.
     * Any other code, 4 included, falls to eCOMMON, so the enum's value field plays no part here.
     */
    public static AppType getAppType(int docType) {
        switch (docType) {
            case 3:
                return AppType.eSlide;
            case 2:
            case 16:
            case 19:
            case 20:
                return AppType.eSheet;
            case 5:
                return AppType.ePDF;
            case 9:
                return AppType.eImage;
            case 21:
            case 22:
                return AppType.eSlide;
            default:
                return AppType.eCOMMON;
        }
    }

    /**
     * Only eSheet and eSlide get their own style; eCOMMON, ePDF and eImage all share the Word
     * theme.
     */
    public static void applyTheme(Context context, AppType appType) {
        int themeRes;
        switch (appType) {
            case eSheet:
                themeRes = R.style.PolarisAppTheme_Sheet;
                break;
            case eSlide:
                themeRes = R.style.PolarisAppTheme_Slide;
                break;
            default:
                themeRes = R.style.PolarisAppTheme_Word;
                break;
        }
        context.setTheme(themeRes);
    }

    /**
     * eImage has no case and takes the gray03 default, while eCOMMON maps to the word color.
     */
    public static int getThemeColor(AppType appType) {
        switch (appType) {
            case eCOMMON:
                return R.color.word;
            case eSheet:
                return R.color.sheet;
            case eSlide:
                return R.color.slide;
            case ePDF:
                return R.color.pdf;
            default:
                return R.color.gray03;
        }
    }

    /**
     * eCOMMON has no case of its own and gets the common color through the default branch.
     */
    public static int getActionBarColor(AppType appType) {
        switch (appType) {
            case eSheet:
                return R.color.actionbar_background_color_sheet;
            case eSlide:
                return R.color.actionbar_background_color_slide;
            case ePDF:
                return R.color.actionbar_background_color_pdf;
            case eImage:
                return R.color.actionbar_background_color_image;
            default:
                return R.color.actionbar_background_color_common;
        }
    }
}
