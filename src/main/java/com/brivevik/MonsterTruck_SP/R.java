package com.brivevik.MonsterTruck_SP;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int ad0 = 2130837504;
        public static final int ad1 = 2130837505;
        public static final int ad2 = 2130837506;
        public static final int ad3 = 2130837507;
        public static final int ad4 = 2130837508;
        public static final int ad5 = 2130837509;
        public static final int arr_b = 2130837510;
        public static final int arr_l = 2130837511;
        public static final int arr_l0 = 2130837512;
        public static final int arr_l1 = 2130837513;
        public static final int arr_r = 2130837514;
        public static final int arr_r0 = 2130837515;
        public static final int arr_r1 = 2130837516;
        public static final int b1 = 2130837517;
        public static final int b2 = 2130837518;
        public static final int b3 = 2130837519;
        public static final int b4 = 2130837520;
        public static final int bcar = 2130837521;
        public static final int bluecarnew = 2130837522;
        public static final int btn_down0 = 2130837523;
        public static final int btn_down1 = 2130837524;
        public static final int btn_menu0 = 2130837525;
        public static final int btn_menu1 = 2130837526;
        public static final int btn_mute0 = 2130837527;
        public static final int btn_mute1 = 2130837528;
        public static final int btn_no0 = 2130837529;
        public static final int btn_no1 = 2130837530;
        public static final int btn_pause0 = 2130837531;
        public static final int btn_pause1 = 2130837532;
        public static final int btn_sound0 = 2130837533;
        public static final int btn_sound1 = 2130837534;
        public static final int btn_up0 = 2130837535;
        public static final int btn_up1 = 2130837536;
        public static final int btn_yes0 = 2130837537;
        public static final int btn_yes1 = 2130837538;
        public static final int c01 = 2130837539;
        public static final int c02 = 2130837540;
        public static final int c03 = 2130837541;
        public static final int c04 = 2130837542;
        public static final int c05 = 2130837543;
        public static final int c06 = 2130837544;
        public static final int c07 = 2130837545;
        public static final int chall_over = 2130837546;
        public static final int chall_win = 2130837547;
        public static final int collected = 2130837548;
        public static final int destroyed = 2130837549;
        public static final int exp0 = 2130837550;
        public static final int exp1 = 2130837551;
        public static final int exp2 = 2130837552;
        public static final int exp3 = 2130837553;
        public static final int exp4 = 2130837554;
        public static final int fugulogo = 2130837555;
        public static final int gcar = 2130837556;
        public static final int go_lost = 2130837557;
        public static final int go_won = 2130837558;
        public static final int greencarnew = 2130837559;
        public static final int ground = 2130837560;
        public static final int guanzhong = 2130837561;
        public static final int guanzhongqiang = 2130837562;
        public static final int icon = 2130837563;
        public static final int intro = 2130837564;
        public static final int lock = 2130837565;
        public static final int ltdong = 2130837566;
        public static final int ltdong0 = 2130837567;
        public static final int mapline = 2130837568;
        public static final int menubg = 2130837569;
        public static final int menubtn1a = 2130837570;
        public static final int menubtn1b = 2130837571;
        public static final int menubtn2a = 2130837572;
        public static final int menubtn2b = 2130837573;
        public static final int obstacle00 = 2130837574;
        public static final int obstacle01 = 2130837575;
        public static final int obstacle02 = 2130837576;
        public static final int obstacle10 = 2130837577;
        public static final int obstacle11 = 2130837578;
        public static final int obstacle12 = 2130837579;
        public static final int obstacle20 = 2130837580;
        public static final int obstacle21 = 2130837581;
        public static final int obstacle22 = 2130837582;
        public static final int obstacle30 = 2130837583;
        public static final int obstacle31 = 2130837584;
        public static final int obstacle32 = 2130837585;
        public static final int obstacle40 = 2130837586;
        public static final int obstacle41 = 2130837587;
        public static final int obstacle42 = 2130837588;
        public static final int obstacle50 = 2130837589;
        public static final int obstacle51 = 2130837590;
        public static final int obstacle52 = 2130837591;
        public static final int obstaclem0 = 2130837592;
        public static final int obstaclem1 = 2130837593;
        public static final int obstaclem2 = 2130837594;
        public static final int panel0 = 2130837595;
        public static final int panel1 = 2130837596;
        public static final int panel10 = 2130837597;
        public static final int panel2 = 2130837598;
        public static final int panel3 = 2130837599;
        public static final int panel4 = 2130837600;
        public static final int panel5 = 2130837601;
        public static final int panel6 = 2130837602;
        public static final int panel7 = 2130837603;
        public static final int panel8 = 2130837604;
        public static final int panel9 = 2130837605;
        public static final int paneldot = 2130837606;
        public static final int panellife = 2130837607;
        public static final int panelsp0 = 2130837608;
        public static final int panelsp1 = 2130837609;
        public static final int paneltcars = 2130837610;
        public static final int paneltcoins = 2130837611;
        public static final int paneltlap = 2130837612;
        public static final int paneltscore = 2130837613;
        public static final int paneltspeed = 2130837614;
        public static final int panelttime = 2130837615;
        public static final int panelx = 2130837616;
        public static final int rcar = 2130837617;
        public static final int redcarnew = 2130837618;
        public static final int sarr_l1 = 2130837619;
        public static final int sarr_r1 = 2130837620;
        public static final int sbcar = 2130837621;
        public static final int sbtn_down1 = 2130837622;
        public static final int sbtn_up1 = 2130837623;
        public static final int sgcar = 2130837624;
        public static final int sky = 2130837625;
        public static final int sound = 2130837626;
        public static final int srcar = 2130837627;
        public static final int star = 2130837628;
        public static final int star1 = 2130837629;
        public static final int start0 = 2130837630;
        public static final int start1 = 2130837631;
        public static final int tree = 2130837632;
    }

    public static final class id {
        public static final int password_edit = 2131099651;
        public static final int password_view = 2131099650;
        public static final int username_edit = 2131099649;
        public static final int username_view = 2131099648;
    }

    public static final class layout {
        public static final int alert_dialog_text_entry = 2130903040;
        public static final int main = 2130903041;
    }

    public static final class raw {
        public static final int bg = 2130968576;
        public static final int hit = 2130968577;
    }

    public static final class string {
        public static final int app_name = 2131034113;
        public static final int hello = 2131034112;
    }
}
