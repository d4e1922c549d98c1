package com.lanmevan.flashcards;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int bootsplash_background = 0x7f060042;

    public static int ic_launcher_background = 0x7f0600f2;

    public static int tintColor = 0x7f0604e2;
  }

  public static final class drawable {
    private drawable() {}

    public static int bootsplash_logo = 0x7f08012c;

    public static int dir_dir_dir___node_modules_reactnativecalendars_src_calendar_img_next = 0x7f080178;

    public static int dir_dir_dir___node_modules_reactnativecalendars_src_calendar_img_previous = 0x7f080179;

    public static int dir_dir_dir___node_modules_reactnativecalendars_src_img_down = 0x7f08017a;

    public static int dir_dir_dir___node_modules_reactnativecalendars_src_img_up = 0x7f08017b;

    public static int dir_dir_dir___node_modules_reactnativenetworklogger_src_components_images_close = 0x7f08017c;

    public static int dir_dir_dir___node_modules_reactnativenetworklogger_src_components_images_filter = 0x7f08017d;

    public static int dir_dir_dir___node_modules_reactnativenetworklogger_src_components_images_more = 0x7f08017e;

    public static int dir_dir_dir___node_modules_reactnativenetworklogger_src_components_images_search = 0x7f08017f;

    public static int dir_dir_dir___node_modules_reactnativenetworklogger_src_components_images_share = 0x7f080180;

    public static int dir_dir_dir___node_modules_reactnativewheelcolorpicker_assets_graphics_ui_blackgradient = 0x7f080181;

    public static int dir_dir_dir___node_modules_reactnativewheelcolorpicker_assets_graphics_ui_blackgradientrotated = 0x7f080182;

    public static int dir_dir_dir___node_modules_reactnativewheelcolorpicker_assets_graphics_ui_colorwheel = 0x7f080183;

    public static int dir_dir_dir___node_modules_reactnavigation_elements_src_assets_backicon = 0x7f080184;

    public static int dir_dir_dir___node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f080185;

    public static int dir_dir_dir___packages_core_src_assets_imageocclusion_hideallguessone = 0x7f080186;

    public static int dir_dir_dir___packages_core_src_assets_imageocclusion_hideoneguessone = 0x7f080187;

    public static int dir_dir_dir___packages_core_src_components_activity_freezeindicatorview_images_emptydark = 0x7f080188;

    public static int dir_dir_dir___packages_core_src_components_activity_freezeindicatorview_images_emptylight = 0x7f080189;

    public static int dir_dir_dir___packages_core_src_components_activity_freezeindicatorview_images_emptylockedautumn = 0x7f08018a;

    public static int dir_dir_dir___packages_core_src_components_activity_freezeindicatorview_images_emptylockedbarbie = 0x7f08018b;

    public static int dir_dir_dir___packages_core_src_components_activity_freezeindicatorview_images_emptylockeddark = 0x7f08018c;

    public static int dir_dir_dir___packages_core_src_components_activity_freezeindicatorview_images_emptylockedlight = 0x7f08018d;

    public static int dir_dir_dir___packages_core_src_components_activity_freezeindicatorview_images_filleddark = 0x7f08018e;

    public static int dir_dir_dir___packages_core_src_components_activity_freezeindicatorview_images_filledlight = 0x7f08018f;

    public static int dir_dir_dir___packages_core_src_components_activity_imagegenerators_activityimagegenerator_images_background = 0x7f080190;

    public static int dir_dir_dir___packages_core_src_components_activity_imagegenerators_streakimagegenerator_images_background = 0x7f080191;

    public static int dir_dir_dir___packages_core_src_components_common_checkbox_images_checkboxempty = 0x7f080192;

    public static int dir_dir_dir___packages_core_src_components_common_checkbox_images_checkboxfilled = 0x7f080193;

    public static int dir_dir_dir___packages_core_src_components_common_gradientbanner_images_aigradient = 0x7f080194;

    public static int dir_dir_dir___packages_core_src_components_common_gradientbanner_images_aigradientdark = 0x7f080195;

    public static int dir_dir_dir___packages_core_src_components_common_gradientbanner_images_gradient = 0x7f080196;

    public static int dir_dir_dir___packages_core_src_components_common_gradientbanner_images_gradientautumn = 0x7f080197;

    public static int dir_dir_dir___packages_core_src_components_common_gradientbanner_images_gradientbarbie = 0x7f080198;

    public static int dir_dir_dir___packages_core_src_components_common_gradientbanner_images_gradientdark = 0x7f080199;

    public static int dir_dir_dir___packages_core_src_components_deck_generalv2_generalspacedrepetition_cardsnextappearview_studyeffectivelybulletin_images_hourglass = 0x7f08019a;

    public static int dir_dir_dir___packages_core_src_components_deck_settings_texttospeech_texttospeechguide_images_guideimage = 0x7f08019b;

    public static int dir_dir_dir___packages_core_src_components_deck_settings_texttospeech_texttospeechguide_images_guideimagedark = 0x7f08019c;

    public static int dir_dir_dir___packages_core_src_components_decks_images_anki_logo = 0x7f08019d;

    public static int dir_dir_dir___packages_core_src_components_decks_images_csv = 0x7f08019e;

    public static int dir_dir_dir___packages_core_src_components_decks_images_pdf = 0x7f08019f;

    public static int dir_dir_dir___packages_core_src_components_decks_images_quizlet_logo = 0x7f0801a0;

    public static int dir_dir_dir___packages_core_src_components_learningcomplete_images_learningcomplete = 0x7f0801a1;

    public static int dir_dir_dir___packages_core_src_components_learningcomplete_images_learningcompletedark = 0x7f0801a2;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_cvrpaywall_assets_reviews_brazil1 = 0x7f0801a3;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_cvrpaywall_assets_reviews_brazil2 = 0x7f0801a4;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_cvrpaywall_assets_reviews_brazil3 = 0x7f0801a5;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_cvrpaywall_assets_reviews_default1 = 0x7f0801a6;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_cvrpaywall_assets_reviews_default2 = 0x7f0801a7;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_cvrpaywall_assets_reviews_default3 = 0x7f0801a8;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_cvrpaywall_assets_reviews_germany1 = 0x7f0801a9;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_cvrpaywall_assets_reviews_germany2 = 0x7f0801aa;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_cvrpaywall_assets_reviews_germany3 = 0x7f0801ab;

    public static int dir_dir_dir___packages_core_src_components_paywall_d0discountpaywall_assets_salebadge = 0x7f0801ac;

    public static int dir_dir_dir___packages_core_src_components_paywall_discountcelebrationintro_assets_salebadge = 0x7f0801ad;

    public static int dir_dir_dir___packages_core_src_components_paywall_lifecyclediscountpaywall_assets_salebadge = 0x7f0801ae;

    public static int dir_dir_dir___packages_core_src_components_paywall_skipofferalert_assets_salebadge = 0x7f0801af;

    public static int dir_dir_dir___packages_core_src_components_reversemode_reversemodeswitchcell_helpiconwithtooltip_reversemodeinfoview_images_reversedmodeguide = 0x7f0801b0;

    public static int dir_dir_dir___packages_core_src_components_reversemode_reversemodeswitchcell_helpiconwithtooltip_reversemodeinfoview_images_reversedmodeguidedark = 0x7f0801b1;

    public static int dir_dir_dir___packages_core_src_components_reversemode_reversemodeswitchcell_helpiconwithtooltip_reversemodeinfoview_images_reversedmodeguideinitial = 0x7f0801b2;

    public static int dir_dir_dir___packages_core_src_components_reversemode_reversemodeswitchcell_helpiconwithtooltip_reversemodeinfoview_images_reversedmodeguideinitialdark = 0x7f0801b3;

    public static int dir_dir_dir___packages_core_src_components_rte_richtextinput_toolbar_searchedimagesbulletin_imageslist_searchimagebanner_images_selection = 0x7f0801b4;

    public static int dir_dir_dir___packages_core_src_components_rte_templatefieldsview_canvas_canvasview_canvasviewandroidweb_controlsview_images_pattern = 0x7f0801b5;

    public static int dir_dir_dir___packages_core_src_components_wrapped24_assets_fire = 0x7f0801b6;

    public static int dir_dir_dir___packages_core_src_components_wrapped24_assets_yellowcircle = 0x7f0801b7;

    public static int dir_dir_dir___packages_core_src_designsystem_iconsimages_images_addsubdeck_24 = 0x7f0801b8;

    public static int dir_dir_dir___packages_core_src_designsystem_iconsimages_images_archive_24 = 0x7f0801b9;

    public static int dir_dir_dir___packages_core_src_designsystem_iconsimages_images_delete_24 = 0x7f0801ba;

    public static int dir_dir_dir___packages_core_src_designsystem_iconsimages_images_move_24 = 0x7f0801bb;

    public static int dir_dir_dir___packages_core_src_designsystem_iconsimages_images_retry_24 = 0x7f0801bc;

    public static int dir_dir_dir___packages_core_src_designsystem_iconsimages_images_settings_24 = 0x7f0801bd;

    public static int dir_dir_dir___packages_core_src_services_toaster_images_softupdateicon = 0x7f0801be;

    public static int dir_dir_dir___packages_core_src_services_toaster_images_whatsnewicon = 0x7f0801bf;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_de_tutorialscreen1image = 0x7f0801c0;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_de_tutorialscreen2image = 0x7f0801c1;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_de_tutorialscreen3image = 0x7f0801c2;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_en_tutorialscreen1image = 0x7f0801c3;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_en_tutorialscreen1imagetablet = 0x7f0801c4;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_en_tutorialscreen2image = 0x7f0801c5;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_en_tutorialscreen2imagetablet = 0x7f0801c6;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_en_tutorialscreen3image = 0x7f0801c7;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_en_tutorialscreen3imagetablet = 0x7f0801c8;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_es_tutorialscreen1image = 0x7f0801c9;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_es_tutorialscreen2image = 0x7f0801ca;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_es_tutorialscreen3image = 0x7f0801cb;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_fr_tutorialscreen1image = 0x7f0801cc;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_fr_tutorialscreen2image = 0x7f0801cd;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_fr_tutorialscreen3image = 0x7f0801ce;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_pt_tutorialscreen1image = 0x7f0801cf;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_pt_tutorialscreen2image = 0x7f0801d0;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddeckslide_images_pt_tutorialscreen3image = 0x7f0801d1;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddecktutorialbanner_images_imagemobile = 0x7f0801d2;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddecktutorialbanner_images_imagetablet = 0x7f0801d3;

    public static int dir_dir_dir_src_screens_paywalls_paywallscreenb2s_images_backgroundpatternmobile = 0x7f0801d4;

    public static int dir_dir_dir_src_screens_paywalls_paywallscreenb2s_images_backgroundpatternmobilebarbie = 0x7f0801d5;

    public static int dir_dir_dir_src_screens_paywalls_paywallscreenb2s_images_backgroundpatternmobiledark = 0x7f0801d6;

    public static int dir_dir_dir_src_screens_paywalls_paywallscreenb2s_images_backgroundpatterntablet = 0x7f0801d7;

    public static int dir_dir_dir_src_screens_paywalls_paywallscreenb2s_images_backgroundpatterntabletbarbie = 0x7f0801d8;

    public static int dir_dir_dir_src_screens_paywalls_paywallscreenb2s_images_backgroundpatterntabletdark = 0x7f0801d9;

    public static int dir_dir_dir_src_screens_settings_appicon_images_icondefault = 0x7f0801da;

    public static int dir_dir_dir_src_screens_settings_appicon_images_iconwhite = 0x7f0801db;

    public static int dir_dir_dir_src_screens_settings_root_webpromobanner_images_laptop = 0x7f0801dc;

    public static int dir_dir_dir_src_screens_welcomeback_animatedcardsview_images_center = 0x7f0801dd;

    public static int dir_dir_dir_src_screens_welcomeback_animatedcardsview_images_left = 0x7f0801de;

    public static int dir_dir_dir_src_screens_welcomeback_animatedcardsview_images_right = 0x7f0801df;

    public static int dir_dir_dir_src_screens_welcomeback_images_sparkles = 0x7f0801e0;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0b004e;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;

    public static int ic_launcher_background = 0x7f100001;

    public static int ic_launcher_foreground = 0x7f100002;

    public static int ic_launcher_round = 0x7f100003;

    public static int ic_notification = 0x7f100004;
  }

  public static final class raw {
    private raw() {}

    public static int card_from_word = 0x7f120001;

    public static int card_from_word_exam = 0x7f120002;

    public static int cards_from_pdf = 0x7f120003;

    public static int cards_from_topic = 0x7f120004;

    public static int dir_dir_dir___packages_core_src_components_common_loaders_ailoader_animations_aimorphstardark = 0x7f120007;

    public static int dir_dir_dir___packages_core_src_components_common_loaders_ailoader_animations_aimorphstarlight = 0x7f120008;

    public static int dir_dir_dir___packages_core_src_components_decks_importnudgebottomsheet_assets_import_nudge_hero = 0x7f120009;

    public static int dir_dir_dir___packages_core_src_components_imageocclusion_iobuilder_assets_scan = 0x7f12000a;

    public static int dir_dir_dir___packages_core_src_components_learningcomplete_lottie_confetti = 0x7f12000b;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_cvrpaywall_assets_paywall_rectangle = 0x7f12000c;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_lottie_assets_diff2_calendar = 0x7f12000d;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_lottie_assets_diff3_comparison = 0x7f12000e;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_lottie_assets_intro2_brain = 0x7f12000f;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_lottie_assets_loading_creating = 0x7f120010;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_lottie_assets_notification_bell = 0x7f120011;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_lottie_assets_paywall_onboarding_highlight = 0x7f120012;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_lottie_assets_paywall_onboarding_image = 0x7f120013;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_lottie_assets_paywall_onboarding_io = 0x7f120014;

    public static int dir_dir_dir___packages_core_src_components_onboardingv4_lottie_assets_paywall_onboarding_tts = 0x7f120015;

    public static int dir_dir_dir___packages_core_src_components_paywall_d0discountpaywall_assets_blueflare = 0x7f120016;

    public static int dir_dir_dir___packages_core_src_components_paywall_d0discountpaywall_assets_onpaywallgift = 0x7f120017;

    public static int dir_dir_dir___packages_core_src_components_paywall_discountcelebrationintro_assets_celebrationsbegin = 0x7f120018;

    public static int dir_dir_dir___packages_core_src_components_paywall_discountcelebrationintro_assets_salegift = 0x7f120019;

    public static int dir_dir_dir___packages_core_src_components_rte_richtextinput_toolbar_aitemplates_aitemplatestutorialbulletin_assets_ai_templates_tutorial_noji = 0x7f12001a;

    public static int dir_dir_dir___packages_core_src_components_rte_richtextinput_toolbar_aitemplates_aitemplatestutorialbulletin_assets_ai_templates_tutorial_web = 0x7f12001b;

    public static int dir_dir_dir_src_components_appratingbulletin_assets_raw_ratingconfetti = 0x7f12001c;

    public static int learned_dark = 0x7f120020;

    public static int learned_light = 0x7f120021;

    public static int learning_complete = 0x7f120022;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f130021;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f130066;

    public static int default_web_client_id = 0x7f1300a1;

    public static int facebook_app_id = 0x7f13010a;

    public static int facebook_client_token = 0x7f13010b;

    public static int gcm_defaultSenderId = 0x7f13011a;

    public static int google_api_key = 0x7f13011c;

    public static int google_app_id = 0x7f13011d;

    public static int google_crash_reporting_api_key = 0x7f13011e;

    public static int google_storage_bucket = 0x7f13011f;

    public static int project_id = 0x7f13020f;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f14000e;

    public static int BootTheme = 0x7f140132;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f160005;

    public static int data_extraction_rules = 0x7f160007;
  }
}
