package com.melverio.defender;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int aaaaaaaa=0x7f020000;
        public static final int ic=0x7f020001;
        public static final int r_dlg_bg=0x7f020002;
        public static final int r_dlg_cancel=0x7f020003;
        public static final int r_dlg_cancel_default=0x7f020004;
        public static final int r_dlg_cancel_pressed=0x7f020005;
        public static final int r_dlg_download=0x7f020006;
        public static final int r_dlg_download_default=0x7f020007;
        public static final int r_dlg_download_pressed=0x7f020008;
        public static final int r_icon=0x7f020009;
        public static final int gc_anim_title=0x7f02000a;
        public static final int gc_arrow_big=0x7f02000b;
        public static final int gc_arrow_little=0x7f02000c;
        public static final int gc_arrow_text=0x7f02000d;
        public static final int gc_center_edit=0x7f02000e;
        public static final int gc_center_gameshare=0x7f02000f;
        public static final int gc_center_help=0x7f020010;
        public static final int gc_center_look=0x7f020011;
        public static final int gc_center_recharge=0x7f020012;
        public static final int gc_center_safely=0x7f020013;
        public static final int gc_center_save=0x7f020014;
        public static final int gc_contract_press=0x7f020015;
        public static final int gc_edit_del=0x7f020016;
        public static final int gc_exit_share=0x7f020017;
        public static final int gc_gamehall=0x7f020018;
        public static final int gc_icon_extend=0x7f020019;
        public static final int gc_icon_shrink=0x7f02001a;
        public static final int gc_more_game=0x7f02001b;
        public static final int gc_notification_icon=0x7f02001c;
        public static final int gc_recommend_flow_one=0x7f02001d;
        public static final int gc_recommend_flow_third=0x7f02001e;
        public static final int gc_recommend_flow_two=0x7f02001f;
        public static final int gc_share_sina=0x7f020020;
        public static final int gc_share_sms=0x7f020021;
        public static final int gc_sound_off=0x7f020022;
        public static final int gc_sound_on=0x7f020023;
        public static final int gc_start_cmcc=0x7f020024;
        public static final int gc_start_game=0x7f020025;
        public static final int gc_start_login=0x7f020026;
        public static final int gc_start_logo=0x7f020027;
        public static final int gc_step_focused=0x7f020028;
        public static final int gc_step_unfocus=0x7f020029;
        public static final int gc_title_arrow=0x7f02002a;
        public static final int gc_title_logo=0x7f02002b;
        public static final int gc_user_center=0x7f02002c;
        public static final int ic_launcher=0x7f02002d;
    }
    public static final class id {
        public static final int ad_pause=0x7f050008;
        public static final int ad_research=0x7f050007;
        public static final int checkPurchaseSupportted=0x7f05000a;
        public static final int content_pannel=0x7f05000b;
        /**  图标描述 */
        public static final int description=0x7f050013;
        public static final int game_view=0x7f050009;
        /**  图标 */
        public static final int icon=0x7f050011;
        /**  取消 */
        public static final int r_dlg_cancel=0x7f050010;
        /**  关闭 */
        public static final int r_dlg_close=0x7f050000;
        /**  图1 */
        public static final int r_dlg_img_1=0x7f050001;
        /**  图2 */
        public static final int r_dlg_img_2=0x7f050003;
        /**  图3 */
        public static final int r_dlg_img_3=0x7f050005;
        /**  显示内容 */
        public static final int r_dlg_desc=0x7f05000e;
        /**  下载 */
        public static final int r_dlg_download=0x7f05000f;
        /**  图标 */
        public static final int r_dlg_icon=0x7f05000c;
        /**  主题 */
        public static final int r_dlg_title=0x7f05000d;
        public static final int r_dlg_title_1=0x7f050002;
        public static final int r_dlg_title_2=0x7f050004;
        public static final int r_dlg_title_3=0x7f050006;
        /**  图标标题 */
        public static final int title=0x7f050012;
    }
    public static final class layout {
        public static final int r_dlg=0x7f030000;
        public static final int r_statusbar=0x7f030001;
    }
    public static final class raw {
        public static final int arrow_shot=0x7f040000;
        public static final int behit=0x7f040001;
        public static final int boss=0x7f040002;
        public static final int button_click=0x7f040003;
        public static final int button_upgrade=0x7f040004;
        public static final int cover_bgm=0x7f040005;
        public static final int devil_fireball_blast=0x7f040006;
        public static final int devil_fireball_shot=0x7f040007;
        public static final int dh_logo=0x7f040008;
        public static final int exp_count=0x7f040009;
        public static final int fire_1=0x7f04000a;
        public static final int fire_2=0x7f04000b;
        public static final int game_bgm=0x7f04000c;
        public static final int gameover_bgm=0x7f04000d;
        public static final int ice_1=0x7f04000e;
        public static final int ice_2=0x7f04000f;
        public static final int level_up=0x7f040010;
        public static final int lightning_1=0x7f040011;
        public static final int magic_ready=0x7f040012;
        public static final int mana_recover=0x7f040013;
        public static final int monster_dead=0x7f040014;
        public static final int stagecomplete_bgm=0x7f040015;
        public static final int stone_fix=0x7f040016;
        public static final int stone_move=0x7f040017;
        public static final int stone_throw=0x7f040018;
        public static final int wall_behit=0x7f040019;
        public static final int wall_broken=0x7f04001a;
        public static final int warning=0x7f04001b;
        public static final int opening_sound=0x7f04001c;
    }
    public static final class string {
        public static final int app_name=0x7f060006;
        public static final int billing_not_supported_message=0x7f060008;
        public static final int billing_not_supported_title=0x7f060007;
        public static final int cannot_connect_message=0x7f06000c;
        public static final int cannot_connect_title=0x7f06000b;
        public static final int g_class_name=0x7f06000d;
        public static final int gc_billing_islow_version=0x7f06000e;
        public static final int help_url=0x7f06000a;
        public static final int learn_more=0x7f060009;
        public static final int share_content=0x7f060000;
        public static final int share_content_level=0x7f060003;
        public static final int share_content_level_mode=0x7f060004;
        public static final int share_content_score=0x7f060001;
        public static final int share_content_score_mode=0x7f060002;
        public static final int share_mcity=0x7f060005;
    }
}
