package org.zallevia;

public final class R {
    private R() {}

    public static final class color {
        public static int blackTransparent=0x7f050021;
        public static int colorAccent=0x7f050030;
        public static int colorPrimary=0x7f050032;
        public static int colorPrimaryDark=0x7f050033;
        public static int colorPrimaryTransparent=0x7f050036;
        public static int darkText=0x7f050042;
        public static int green=0x7f050072;
        public static int ic_launcher_background=0x7f050075;
        public static int lightText=0x7f050076;
        public static int lightTextHint=0x7f050077;
        public static int lightTransparent=0x7f050078;
        public static int radioButtonChecked=0x7f050312;
        public static int radioButtonUnchecked=0x7f050313;

        private color() {}
    }

    public static final class dimen {
        public static int header_margin=0x7f060093;
        public static int text_margin=0x7f060322;

        private dimen() {}
    }

    public static final class drawable {
        public static int animate=0x7f07040d;
        public static int default_thumbnail=0x7f07042c;
        public static int empty_lobby=0x7f070433;
        public static int empty_lobby_background=0x7f070434;
        public static int ic_about=0x7f070437;
        public static int ic_action_name=0x7f070438;
        public static int ic_app_icon=0x7f070439;
        public static int ic_delete=0x7f070444;
        public static int ic_duplicate=0x7f070445;
        public static int ic_feedback=0x7f070446;
        public static int ic_import=0x7f070447;
        public static int ic_launcher_background=0x7f070449;
        public static int ic_launcher_foreground=0x7f07044a;
        public static int ic_lobby=0x7f07044b;
        public static int ic_lobby_arrow=0x7f07044c;
        public static int ic_share=0x7f070456;
        public static int logo_sm=0x7f070459;
        public static int modal_dialog_radio_button_background=0x7f07046f;
        public static int project_thumb_1=0x7f0704a3;
        public static int project_thumb_2=0x7f0704a4;
        public static int project_thumb_3=0x7f0704a5;
        public static int project_thumb_4=0x7f0704a6;
        public static int project_thumb_5=0x7f0704a7;
        public static int project_thumb_6=0x7f0704a8;
        public static int round_imagebackround=0x7f0704aa;
        public static int rounded_textbackground=0x7f0704ab;
        public static int s_logo=0x7f0704ac;
        public static int scratch_community=0x7f0704ad;
        public static int share_to_app=0x7f0704ae;
        public static int telemetry_modal_header=0x7f0704af;

        private drawable() {}
    }

    public static final class font {
        public static int open_sans_bold=0x7f080000;

        private font() {}
    }

    public static final class id {
        public static int aboutAppLogo=0x7f09000e;
        public static int aboutAppName=0x7f09000f;
        public static int aboutAppVersion=0x7f090010;
        public static int aboutDetailsTable=0x7f090011;
        public static int aboutItem=0x7f090012;
        public static int aboutSystem=0x7f090013;
        public static int aboutSystemLabel=0x7f090014;
        public static int aboutTarget=0x7f090015;
        public static int aboutTargetLabel=0x7f090016;
        public static int aboutVersionCode=0x7f090017;
        public static int aboutVersionCodeLabel=0x7f090018;
        public static int aboutVersionHash=0x7f090019;
        public static int aboutVersionHashLabel=0x7f09001a;
        public static int activity_main_webview=0x7f090055;
        public static int communityContent=0x7f090090;
        public static int communityOverlay=0x7f090091;
        public static int communityRoot=0x7f090092;
        public static int constraintLayout=0x7f090096;
        public static int constraintLayout2=0x7f090097;
        public static int copyItem=0x7f09009e;
        public static int deleteItem=0x7f0900ac;
        public static int descriptionEditText=0x7f0900af;
        public static int descriptionEditTextLayout=0x7f0900b0;
        public static int editorContainer=0x7f0900ce;
        public static int emptyLobbyPrompt=0x7f0900d1;
        public static int exportDismiss=0x7f0900db;
        public static int genericShareButton=0x7f0900ee;
        public static int genericShareImage=0x7f0900ef;
        public static int genericShareInstruction=0x7f0900f0;
        public static int homeButton=0x7f0900ff;
        public static int imageView=0x7f09010a;
        public static int imageView2=0x7f09010b;
        public static int imageView3=0x7f09010c;
        public static int importButton=0x7f09010e;
        public static int instructionsEditText=0x7f090112;
        public static int instructionsEditTextLayout=0x7f090113;
        public static int joinScratchText=0x7f090119;
        public static int lobby=0x7f09012e;
        public static int lobbyButton=0x7f09012f;
        public static int lobbyToolbar=0x7f090130;
        public static int loginButton=0x7f090131;
        public static int loginCardBody=0x7f090132;
        public static int modifiedText=0x7f090152;
        public static int newButton=0x7f09017c;
        public static int passwordEditText=0x7f09019f;
        public static int passwordEditTextLayout=0x7f0901a0;
        public static int passwordResetText=0x7f0901a1;
        public static int privacyItem=0x7f0901ac;
        public static int privacyPolicyScrollView=0x7f0901ad;
        public static int privacyPolicyTitle=0x7f0901ae;
        public static int progressBar=0x7f0901af;
        public static int projectCardView=0x7f0901b2;
        public static int projectInfoHeader=0x7f0901b3;
        public static int projectShareButton=0x7f0901b4;
        public static int projectThumbnail=0x7f0901b5;
        public static int projectTitle=0x7f0901b6;
        public static int recycler_view=0x7f0901ba;
        public static int scratchJoinLink=0x7f0901c7;
        public static int scratchShareButton=0x7f0901c8;
        public static int scratchShareImage=0x7f0901c9;
        public static int scratchShareInstruction=0x7f0901ca;
        public static int seeOnScratchButton=0x7f0901dc;
        public static int shareItem=0x7f0901e0;
        public static int shareProjectButton=0x7f0901e1;
        public static int shareThumbnail=0x7f0901e2;
        public static int shareUploadIndicator=0x7f0901e3;
        public static int sharedProjectTitle=0x7f0901e4;
        public static int sharedThumbnail=0x7f0901e5;
        public static int telemetrySettingsDisable=0x7f09021b;
        public static int telemetrySettingsEnable=0x7f09021c;
        public static int telemetrySettingsItem=0x7f09021d;
        public static int telemetrySettingsScrollView=0x7f09021e;
        public static int textView=0x7f090226;
        public static int textView2=0x7f090227;
        public static int textView3=0x7f090228;
        public static int textView4=0x7f090229;
        public static int titleEditText=0x7f090236;
        public static int titleEditTextLayout=0x7f090237;
        public static int usernameEditText=0x7f09024e;
        public static int usernameEditTextLayout=0x7f09024f;

        private id() {}
    }

    public static final class layout {
        public static int activity_community_share=0x7f0c001d;
        public static int activity_editor=0x7f0c001e;
        public static int activity_lobby=0x7f0c001f;
        public static int cardview_project=0x7f0c0021;
        public static int fragment_about=0x7f0c0033;
        public static int fragment_export_share=0x7f0c0035;
        public static int fragment_login=0x7f0c0036;
        public static int fragment_privacy_policy=0x7f0c0037;
        public static int fragment_project_info=0x7f0c0038;
        public static int fragment_shared=0x7f0c0039;
        public static int fragment_telemetry_settings=0x7f0c003a;

        private layout() {}
    }

    public static final class menu {
        public static int about_menu=0x7f0e0000;
        public static int project_menu=0x7f0e0001;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher=0x7f0f0000;
        public static int ic_launcher_foreground=0x7f0f0001;
        public static int ic_launcher_round=0x7f0f0002;

        private mipmap() {}
    }

    public static final class string {
        public static int PERMISSION_DENY=0x7f110000;
        public static int about_app_version=0x7f11001c;
        public static int about_menu_about=0x7f11001d;
        public static int about_menu_privacy_policy=0x7f11001e;
        public static int about_menu_telemetry_settings=0x7f11001f;
        public static int about_sdk_minimum_label=0x7f110020;
        public static int about_sdk_system_label=0x7f110021;
        public static int about_version_code_label=0x7f110022;
        public static int about_version_hash_label=0x7f110023;
        public static int app_name=0x7f110025;
        public static int app_version=0x7f110026;
        public static int app_version_hash=0x7f110027;
        public static int audio_denied_message=0x7f110029;
        public static int back_to_lobby_button=0x7f11002b;
        public static int banner_image_for_data_settings_dialog=0x7f11002d;
        public static int bluetooth_request_description=0x7f11002e;
        public static int bluetooth_request_headline=0x7f11002f;
        public static int bluetooth_request_next=0x7f110030;
        public static int bt_denied_message=0x7f110037;
        public static int camera_denied_message=0x7f11003f;
        public static int cannot_reach_scratch_message=0x7f110040;
        public static int closed_classroom=0x7f110045;
        public static int connection_error=0x7f110058;
        public static int default_project_title=0x7f11005a;
        public static int delete_menu_item=0x7f11005b;
        public static int delete_project_prompt=0x7f11005c;
        public static int deleted_account=0x7f11005d;
        public static int duplicate_menu_item=0x7f11005e;
        public static int empty_lobby_prompt=0x7f11005f;
        public static int export_email_body=0x7f110062;
        public static int export_email_subject=0x7f110063;
        public static int export_failed_message=0x7f110064;
        public static int feedback_button_text=0x7f110068;
        public static int general_cancel=0x7f110078;
        public static int generic_error=0x7f110079;
        public static int generic_share_button_text=0x7f11007a;
        public static int generic_share_instructions=0x7f11007b;
        public static int gui_telemetryOptIn_body1=0x7f11007c;
        public static int gui_telemetryOptIn_body2=0x7f11007d;
        public static int gui_telemetryOptIn_buttonClose=0x7f11007e;
        public static int gui_telemetryOptIn_label=0x7f11007f;
        public static int gui_telemetryOptIn_optInText=0x7f110080;
        public static int gui_telemetryOptIn_optInTooltip=0x7f110081;
        public static int gui_telemetryOptIn_optOutText=0x7f110082;
        public static int gui_telemetryOptIn_optOutTooltip=0x7f110083;
        public static int gui_telemetryOptIn_privacyPolicyLink=0x7f110084;
        public static int gui_telemetryOptIn_settingWasUpdated=0x7f110085;
        public static int import_button_text=0x7f110088;
        public static int import_chooser_message=0x7f110089;
        public static int import_project_error=0x7f11008a;
        public static int import_project_error_sb=0x7f11008b;
        public static int inactive_account=0x7f11008c;
        public static int instructions_hint=0x7f11008d;
        public static int internet_disconnected_warning=0x7f11008e;
        public static int invalid_login=0x7f11008f;
        public static int invalid_password=0x7f110090;
        public static int invalid_response_message=0x7f110091;
        public static int join_scratch=0x7f110093;
        public static int location_denied_message=0x7f110094;
        public static int log_in_to_scratch=0x7f110095;
        public static int login_button=0x7f110096;
        public static int login_failure_message=0x7f110097;
        public static int no_password=0x7f1100fd;
        public static int notes_amp_credits_label=0x7f1100fe;
        public static int notes_hint=0x7f1100ff;
        public static int ok_button=0x7f110100;
        public static int password_hint=0x7f110101;
        public static int password_reset=0x7f110102;
        public static int privacyApps_accessDescription=0x7f110108;
        public static int privacyApps_accessTitle=0x7f110109;
        public static int privacyApps_analyticsDescription=0x7f11010a;
        public static int privacyApps_analyticsTitle=0x7f11010b;
        public static int privacyApps_collectionHeader=0x7f11010c;
        public static int privacyApps_collectionParagraph=0x7f11010d;
        public static int privacyApps_communityHeader=0x7f11010e;
        public static int privacyApps_communityParagraph=0x7f11010f;
        public static int privacyApps_contactHeader=0x7f110110;
        public static int privacyApps_contactIntro=0x7f110111;
        public static int privacyApps_coppa=0x7f110112;
        public static int privacyApps_deletionDescription=0x7f110113;
        public static int privacyApps_deletionTitle=0x7f110114;
        public static int privacyApps_eeaComplaint=0x7f110115;
        public static int privacyApps_eeaHeader=0x7f110116;
        public static int privacyApps_eeaIntro=0x7f110117;
        public static int privacyApps_ferpa=0x7f110118;
        public static int privacyApps_foundationAddress=0x7f110119;
        public static int privacyApps_internationalTransferHeader=0x7f11011a;
        public static int privacyApps_internationalTransferParagraph=0x7f11011b;
        public static int privacyApps_intro=0x7f11011c;
        public static int privacyApps_legalDescription=0x7f11011d;
        public static int privacyApps_legalSharingDescription=0x7f11011e;
        public static int privacyApps_legalTitle=0x7f11011f;
        public static int privacyApps_mergerDescription=0x7f110120;
        public static int privacyApps_mergerTitle=0x7f110121;
        public static int privacyApps_notificationsHeader=0x7f110122;
        public static int privacyApps_notificationsParagraph=0x7f110123;
        public static int privacyApps_objectionDescription=0x7f110124;
        public static int privacyApps_objectionTitle=0x7f110125;
        public static int privacyApps_privacyPolicyLinkText=0x7f110126;
        public static int privacyApps_processingHeader=0x7f110127;
        public static int privacyApps_processingParagraph=0x7f110128;
        public static int privacyApps_protectHeader=0x7f110129;
        public static int privacyApps_protectParagraph=0x7f11012a;
        public static int privacyApps_researchDescription=0x7f11012b;
        public static int privacyApps_researchPageLinkText=0x7f11012c;
        public static int privacyApps_researchSharingDescription=0x7f11012d;
        public static int privacyApps_researchTitle=0x7f11012e;
        public static int privacyApps_restrictionDescription=0x7f11012f;
        public static int privacyApps_restrictionTitle=0x7f110130;
        public static int privacyApps_retentionHeader=0x7f110131;
        public static int privacyApps_retentionParagraph=0x7f110132;
        public static int privacyApps_serviceProvidersDescription=0x7f110133;
        public static int privacyApps_serviceProvidersTitle=0x7f110134;
        public static int privacyApps_sharingHeader=0x7f110135;
        public static int privacyApps_sharingIntro=0x7f110136;
        public static int privacyApps_studentsHeader=0x7f110137;
        public static int privacyApps_termsOfUseLinkText=0x7f110138;
        public static int privacyApps_title=0x7f110139;
        public static int privacyApps_updated=0x7f11013a;
        public static int privacyApps_usageHeader=0x7f11013b;
        public static int privacyApps_usageIntro=0x7f11013c;
        public static int privacyApps_withdrawalDescription=0x7f11013d;
        public static int privacyApps_withdrawalTitle=0x7f11013e;
        public static int project_description_label=0x7f11013f;
        public static int project_details_header=0x7f110140;
        public static int project_modified_at=0x7f110141;
        public static int project_name_copy=0x7f110142;
        public static int project_shared_headline=0x7f110143;
        public static int see_on_scratch_website_button=0x7f110149;
        public static int send_to=0x7f11014a;
        public static int share_button_text=0x7f11014b;
        public static int share_email_body=0x7f11014c;
        public static int share_email_subject=0x7f11014d;
        public static int share_menu_item=0x7f11014e;
        public static int share_project_upload_error=0x7f11014f;
        public static int share_to_scratch_instruction=0x7f110150;
        public static int share_to_scratch_text=0x7f110151;
        public static int title_hint=0x7f110156;
        public static int username_hint=0x7f110157;

        private string() {}
    }

    public static final class style {
        public static int AppButtonStyle=0x7f12000b;
        public static int AppButtonTextAppearance=0x7f12000c;
        public static int AppTheme=0x7f12000d;
        public static int FeedbackButtonStyle=0x7f120125;
        public static int ImportButtonStyle=0x7f120126;
        public static int OverflowAboutIconStyle=0x7f12013b;
        public static int OverflowAboutIconTheme=0x7f12013c;
        public static int ProgressBarStyle=0x7f12014b;
        public static int headline1=0x7f120473;
        public static int headline2=0x7f120474;
        public static int headline3=0x7f120475;
        public static int modalDialogHeader=0x7f120476;
        public static int modalDialogRadioButton=0x7f120477;
        public static int modalDialogSubHeader=0x7f120478;
        public static int modalDialogText=0x7f120479;
        public static int privacyPolicyLastUpdate=0x7f12047a;

        private style() {}
    }

    public static final class xml {
        public static int filepaths=0x7f140000;

        private xml() {}
    }
}
