package com.zenberen;

public final class R {
    public static final class attr {
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int XyTheme=0x7f060002;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int mobile_weburl=0x7f050001;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class layout {
        public static final int bpush_download_progress=0x7f030000;
        public static final int bpush_media_list=0x7f030001;
        public static final int bpush_media_list_item=0x7f030002;
        public static final int main=0x7f030003;
        public static final int notification_custom_builder=0x7f030004;
    }
    public static final class id {
        public static final int bpush_download_icon=0x7f090000;
        public static final int bpush_download_progress=0x7f090004;
        public static final int bpush_media_list_from_text=0x7f09000a;
        public static final int bpush_media_list_img=0x7f090008;
        public static final int bpush_media_list_return_btn=0x7f090005;
        public static final int bpush_media_list_time_text=0x7f09000b;
        public static final int bpush_media_list_title=0x7f090009;
        public static final int bpush_media_none_layout=0x7f090006;
        public static final int bpush_progress_percent=0x7f090001;
        public static final int bpush_progress_text=0x7f090003;
        public static final int bpush_progress_title=0x7f090002;
        public static final int bpush_type_listview=0x7f090007;
        public static final int exitbtn=0x7f090010;
        public static final int imageSwitcher=0x7f090016;
        public static final int notification_icon=0x7f090017;
        public static final int notification_text=0x7f090019;
        public static final int notification_time=0x7f09001a;
        public static final int notification_title=0x7f090018;
        public static final int shownotifymsgdlg=0x7f090011;
        public static final int shownotifymsgdlgcontent=0x7f090015;
        public static final int shownotifymsgdlgcontentcontainer=0x7f090014;
        public static final int shownotifymsgdlghelper=0x7f090012;
        public static final int shownotifymsgdlgtitle=0x7f090013;
        public static final int startbtn=0x7f09000e;
        public static final int startbtncontainer=0x7f09000d;
        public static final int webView=0x7f09000c;
        public static final int appfuncbtns=0x7f09000f;
    }
    public static final class drawable {
        public static final int bpush_gray_logo=0x7f020000;
        public static final int bpush_list_item_bg=0x7f020001;
        public static final int bpush_message_prompt=0x7f020002;
        public static final int bpush_return_btn=0x7f020003;
        public static final int bpush_top_bg=0x7f020004;
        public static final int full_screen=0x7f020005;
        public static final int funbtnscontainerbackground=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int notifymsgdlgbackground=0x7f020008;
        public static final int simple_notification_icon=0x7f020009;
        public static final int startbtnactivebackground=0x7f02000a;
        public static final int startbtnbackground=0x7f02000b;
        public static final int startbtnnormalbackground=0x7f02000c;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int half_padding=0x7f040002;
    }
    public static final class color {
        public static final int applicationlaycolor=0x7f070000;
        public static final int black_semi_transparent=0x7f070013;
        public static final int contents_text=0x7f070007;
        public static final int encode_view=0x7f070008;
        public static final int mainapp_taskbarcolor=0x7f070002;
        public static final int mainapp_workareacolor=0x7f070001;
        public static final int possible_result_points=0x7f070009;
        public static final int result_minor_text=0x7f07000a;
        public static final int result_points=0x7f07000b;
        public static final int result_text=0x7f07000c;
        public static final int result_view=0x7f07000d;
        public static final int status_text=0x7f07000e;
        public static final int testbluecolor=0x7f070004;
        public static final int testgreencolor=0x7f070005;
        public static final int testredcolor=0x7f070003;
        public static final int transparent=0x7f07000f;
        public static final int viewfinder_corner=0x7f070012;
        public static final int viewfinder_laser=0x7f070010;
        public static final int viewfinder_mask=0x7f070011;
        public static final int whitecolor=0x7f070006;
    }
}
