/*
 * Groups Android resource ids into nested classes by resource type so other code can refer to them
 * through one holder. Some fields hold fixed integer literals and others read their value from the
 * imported R class when the nested class is initialised. Every field is public, static and not
 * final, so any code can reassign it at run time.
 */
package app.picker.plugin;

import com.ralrazo.chongli.R;

public final class ResourceIds {
    /**
     * Two attribute ids given as fixed literals; they don't follow R, so a change in the app
     * resources leaves these values as they are.
     */
    public static final class AttrIds {
        public static int attrFirst = 2130772029;
        public static int attrSecond = 2130772030;
    }

    /**
     * Only fixed literal string ids; none is read from R.
     */
    public static final class StringIds {
        public static int stringFirst = 2131034139;
        public static int stringSecond = 2131034142;
        public static int stringThird = 2131034143;
        public static int stringFourth = 2131034148;
        public static int stringFifth = 2131034229;
        public static int stringSixth = 2131034884;
        public static int stringSeventh = 2131034885;
        public static int stringEighth = 2131034982;
    }

    /**
     * Fixed literal dimension ids; the first five are consecutive values and the rest are spread
     * apart.
     */
    public static final class DimenIds {
        public static int dimenFirst = 2131165303;
        public static int dimenSecond = 2131165304;
        public static int dimenThird = 2131165305;
        public static int dimenFourth = 2131165306;
        public static int dimenFifth = 2131165307;
        public static int dimenSixth = 2131165435;
        public static int dimenSeventh = 2131165450;
        public static int dimenEighth = 2131165454;
        public static int dimenNinth = 2131165470;
        public static int dimenTenth = 2131165494;
        public static int dimenEleventh = 2131165496;
        public static int dimenTwelfth = 2131165514;
    }

    /**
     * Fixed literal drawable ids, separate from the R-backed drawables in ImageIds.
     */
    public static final class DrawableIds {
        public static int drawableFirst = 2131230795;
        public static int drawableSecond = 2131230796;
        public static int drawableThird = 2131230797;
        public static int drawableFourth = 2131230798;
        public static int drawableFifth = 2131230888;
        public static int drawableSixth = 2131230889;
        public static int drawableSeventh = 2131230890;
        public static int drawableEighth = 2131230891;
        public static int drawableNinth = 2131230892;
        public static int drawableTenth = 2131230957;
        public static int drawableEleventh = 2131231035;
        public static int drawableTwelfth = 2131231065;
        public static int drawableThirteenth = 2131231130;
        public static int drawableFourteenth = 2131231212;
        public static int drawableFifteenth = 2131231265;
        public static int drawableSixteenth = 2131231266;
        public static int drawableSeventeenth = 2131231267;
        public static int drawableEighteenth = 2131231268;
        public static int drawableNineteenth = 2131231269;
        public static int drawableTwentieth = 2131231270;
        public static int drawableTwentyFirst = 2131231271;
        public static int drawableTwentySecond = 2131231336;
        public static int drawableTwentyThird = 2131231337;
        public static int drawableTwentyFourth = 2131231397;
    }

    /**
     * Mixes four fixed literals with four ids read from R.layout, so only the last four track the
     * app resources.
     */
    public static final class LayoutIds {
        public static int layoutFirst = 2131427357;
        public static int layoutSecond = 2131427387;
        public static int layoutThird = 2131427388;
        public static int layoutFourth = 2131427389;
        /**
         * From here the layout ids come from R.layout, so they take their values from R when
         * LayoutIds is initialised.
         */
        public static int activitySelectSinglePicture = R.layout.activity_select_single_picture;
        public static int folderItem = R.layout.item_folder;
        public static int mediaItem = R.layout.item_media;
        public static int pathItem = R.layout.item_path;
    }

    /**
     * Three fixed literal style ids; no style id here is read from R.
     */
    public static final class StyleIds {
        public static int styleFirst = 2131886369;
        public static int styleSecond = 2131886397;
        public static int styleThird = 2131886398;
    }

    /**
     * Every view id in this class is read from R.id, so they follow the layouts' resources.
     */
    public static final class ViewIds {
        public static int backButton = R.id.back_button;
        public static int titleText = R.id.title_text;
        public static int folderToggle = R.id.folder_toggle;
        public static int arrowImage = R.id.arrow_image;
        public static int folderPanel = R.id.folder_panel;
        public static int folderList = R.id.folder_list;
        public static int mediaList = R.id.media_list;
        public static int bottomBar = R.id.bottom_bar;
        public static int previewList = R.id.preview_list;
        public static int folderContainer = R.id.folder_container;
        public static int folderCover = R.id.folder_cover;
        public static int folderName = R.id.folder_name;
        public static int folderCount = R.id.folder_count;
        public static int mediaImage = R.id.media_image;
        public static int mediaBadge = R.id.media_badge;
        public static int mediaDuration = R.id.media_duration;
        public static int pathImage = R.id.path_image;
        public static int removeButton = R.id.remove_button;
    }

    /**
     * The single colour id is read from R.color.
     */
    public static final class ColorIds {
        public static int statusBar = R.color.picker_status_bar;
    }

    /**
     * Both animation ids are read from R.anim.
     */
    public static final class AnimIds {
        public static int slideIn = R.anim.picker_slide_in;
        public static int slideOut = R.anim.picker_slide_out;
    }

    /**
     * Drawable ids read from R.drawable, unlike the fixed literals in DrawableIds.
     */
    public static final class ImageIds {
        public static int durationBadge = R.drawable.picker_duration_badge;
        public static int iconOnlyTypeBadge = R.drawable.picker_audio_badge;
        public static int iconOnlyTypeCover = R.drawable.picker_audio_cover;
        public static int coverPlaceholder = R.drawable.picker_cover_placeholder;
    }
}
