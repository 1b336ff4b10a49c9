package com.google.gms.ads;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int anim_pop_hide = 2130771980;
        public static final int anim_pop_show = 2130771981;

        private anim() {
        }
    }

    public static final class attr {
        public static final int bottomEnabled = 2130903159;
        public static final int bottomLeftEnabled = 2130903161;
        public static final int bottomRightEnabled = 2130903163;
        public static final int cornerRadius = 2130903381;
        public static final int topEnabled = 2130904258;
        public static final int topLeftEnabled = 2130904260;
        public static final int topRightEnabled = 2130904261;

        private attr() {
        }
    }

    public static final class color {
        public static final int blue1 = 2131034146;
        public static final int card_sub_color1 = 2131034166;
        public static final int colorBGNativeEnd = 2131034172;
        public static final int colorBGNativeStart = 2131034173;
        public static final int colorBlack = 2131034174;
        public static final int colorButton = 2131034175;
        public static final int colorWhite = 2131034178;
        public static final int main_card_back1 = 2131034658;
        public static final int red1 = 2131034884;
        public static final int second_text_color1 = 2131034888;

        private color() {
        }
    }

    public static final class drawable {
        public static final int app_open_bg = 2131165308;
        public static final int app_open_header_bg = 2131165309;
        public static final int app_openad_rightarrow = 2131165310;
        public static final int bg_button = 2131165315;
        public static final int bg_qureka_ads = 2131165316;
        public static final int btn_ad = 2131165331;
        public static final int ic_close = 2131165399;
        public static final int ic_closed = 2131165400;
        public static final int ic_icon = 2131165404;
        public static final int ic_more_ads = 2131165411;
        public static final int icon = 2131165418;
        public static final int qureka_banner1 = 2131165500;
        public static final int qureka_banner2 = 2131165501;
        public static final int qureka_banner3 = 2131165502;
        public static final int qureka_banner4 = 2131165503;
        public static final int qureka_banner5 = 2131165504;
        public static final int qureka_banner6 = 2131165505;
        public static final int qureka_banner7 = 2131165506;
        public static final int qureka_inter1 = 2131165507;
        public static final int qureka_inter2 = 2131165508;
        public static final int qureka_inter3 = 2131165509;
        public static final int qureka_inter4 = 2131165510;
        public static final int qureka_inter5 = 2131165511;
        public static final int qureka_inter_bg = 2131165512;
        public static final int qureka_mbanner1 = 2131165513;
        public static final int qureka_mbanner2 = 2131165514;
        public static final int qureka_mbanner3 = 2131165515;
        public static final int qureka_mbanner4 = 2131165516;
        public static final int qureka_round1 = 2131165517;
        public static final int qureka_round2 = 2131165518;
        public static final int qureka_round3 = 2131165519;
        public static final int qureka_round4 = 2131165520;
        public static final int qureka_round5 = 2131165521;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adBackground = 2131230794;
        public static final int adFrameLarge = 2131230795;
        public static final int adFrameMini = 2131230796;
        public static final int adSpaceBackground = 2131230797;
        public static final int adSpaceLarge = 2131230798;
        public static final int adSpaceMini = 2131230799;
        public static final int ad_advertiser = 2131230800;
        public static final int ad_app_icon = 2131230801;
        public static final int ad_body = 2131230804;
        public static final int ad_call_to_action = 2131230805;
        public static final int ad_headline = 2131230806;
        public static final int ad_media = 2131230807;
        public static final int ad_price = 2131230808;
        public static final int ad_stars = 2131230809;
        public static final int ad_store = 2131230810;
        public static final int animation_view = 2131230822;
        public static final int btnview = 2131230866;
        public static final int content = 2131230910;
        public static final int gif_inter_round = 2131231022;
        public static final int headerLL = 2131231036;
        public static final int icon = 2131231050;
        public static final int icone = 2131231053;
        public static final int imageView = 2131231058;
        public static final int int_bg = 2131231080;
        public static final int iv_myapp_logo = 2131231088;
        public static final int ll_qureka = 2131231107;
        public static final int qurekaAdLayout = 2131231240;
        public static final int qurekaAds = 2131231241;
        public static final int qurekaAds1 = 2131231242;
        public static final int qurekaAdsClose = 2131231243;
        public static final int qurekaAdsPlay = 2131231244;
        public static final int rlMain = 2131231258;
        public static final int tv_text_ad_desc = 2131231412;
        public static final int tv_text_ad_name = 2131231413;
        public static final int txtAd = 2131231414;
        public static final int txtMessage = 2131231416;
        public static final int txt_appname = 2131231418;
        public static final int txt_myapp_name = 2131231420;
        public static final int uadview = 2131231422;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_qureka = 2131427358;
        public static final int dialog_ad_loader = 2131427387;
        public static final int layout_ad_large = 2131427409;
        public static final int layout_ad_mini = 2131427410;
        public static final int layout_native_large = 2131427411;
        public static final int layout_native_medium = 2131427412;
        public static final int layout_native_mini = 2131427413;
        public static final int layout_native_tiny = 2131427414;
        public static final int qurek_native_medium = 2131427475;
        public static final int qureka_banner = 2131427476;
        public static final int qureka_banner_medium = 2131427477;
        public static final int qureka_native_large = 2131427478;
        public static final int qureka_native_mini = 2131427479;
        public static final int qureka_native_tiny = 2131427480;
        public static final int qureka_open = 2131427481;

        private layout() {
        }
    }

    public static final class raw {
        public static final int circle_loader = 2131755008;

        private raw() {
        }
    }

    public static final class style {
        public static final int DialogAnimationNormal = 2131886366;
        public static final int NormalDialog = 2131886390;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] SkyRoundCornerLayout = {2130903159, 2130903161, 2130903163, 2130903381, 2130904258, 2130904260, 2130904261};
        public static final int SkyRoundCornerLayout_bottomEnabled = 0;
        public static final int SkyRoundCornerLayout_bottomLeftEnabled = 1;
        public static final int SkyRoundCornerLayout_bottomRightEnabled = 2;
        public static final int SkyRoundCornerLayout_cornerRadius = 3;
        public static final int SkyRoundCornerLayout_topEnabled = 4;
        public static final int SkyRoundCornerLayout_topLeftEnabled = 5;
        public static final int SkyRoundCornerLayout_topRightEnabled = 6;

        private styleable() {
        }
    }
}
