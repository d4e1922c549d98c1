package com.lanmevan.flashcards;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int bootsplash_background = 0x7f060042;

    public static int ic_launcher_background = 0x7f0600f2;

    public static int tintColor = 0x7f0604e2;

    public static int ic_custom_autumn_background = 0x7f0600c3;

    public static int ic_custom_barbie_background = 0x7f0600c4;

    public static int ic_custom_dark_mode_background = 0x7f0600c5;

    public static int ic_custom_premium_gold_background = 0x7f0600c6;

    public static int ic_custom_premium_silver_background = 0x7f0600c7;

    public static int ic_custom_pride_background = 0x7f0600c8;

    public static int ic_custom_streak_background = 0x7f0600c9;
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

    public static int dir_dir_dir___packages_core_src_components_activity_imagegenerators_activityimagegenerator_images_backgroundankipro = 0x7f08011b;

    public static int dir_dir_dir___packages_core_src_components_activity_imagegenerators_streakimagegenerator_images_backgroundankipro = 0x7f08011c;

    public static int dir_dir_dir___packages_core_src_components_common_gradientbanner_images_aigradientankipro = 0x7f08011f;

    public static int dir_dir_dir___packages_core_src_components_common_gradientbanner_images_aigradientdarkankipro = 0x7f080120;

    public static int dir_dir_dir___packages_core_src_components_common_gradientbanner_images_gradientankipro = 0x7f080121;

    public static int dir_dir_dir___packages_core_src_components_common_gradientbanner_images_gradientautumnankipro = 0x7f080122;

    public static int dir_dir_dir___packages_core_src_components_common_gradientbanner_images_gradientbarbieankipro = 0x7f080123;

    public static int dir_dir_dir___packages_core_src_components_common_gradientbanner_images_gradientdarkankipro = 0x7f080124;

    public static int dir_dir_dir___packages_core_src_components_deck_general_generalspacedrepetition_cardsnextappearview_studyeffectivelybulletin_images_hourglass = 0x7f080125;

    public static int dir_dir_dir___packages_core_src_components_deck_settings_texttospeech_texttospeechguide_images_guideimageankipro = 0x7f080126;

    public static int dir_dir_dir___packages_core_src_components_deck_settings_texttospeech_texttospeechguide_images_guideimagedarkankipro = 0x7f080127;

    public static int dir_dir_dir___packages_core_src_components_decks_emptyplaceholder_experimentwebemptyplaceholder_assets_cardsdark = 0x7f080128;

    public static int dir_dir_dir___packages_core_src_components_decks_emptyplaceholder_experimentwebemptyplaceholder_assets_cardslight = 0x7f080129;

    public static int dir_dir_dir___packages_core_src_components_decks_emptyplaceholder_experimentwebemptyplaceholder_assets_rtedark = 0x7f08012a;

    public static int dir_dir_dir___packages_core_src_components_decks_emptyplaceholder_experimentwebemptyplaceholder_assets_rtelight = 0x7f08012b;

    public static int dir_dir_dir___packages_core_src_components_learningcomplete_images_learningcompleteankipro = 0x7f080130;

    public static int dir_dir_dir___packages_core_src_components_learningcomplete_images_learningcompletedarkankipro = 0x7f080131;

    public static int dir_dir_dir___packages_core_src_components_onboarding_goal_images_learnlanguagesankipro = 0x7f080132;

    public static int dir_dir_dir___packages_core_src_components_onboarding_goal_images_learnlanguagesdarkankipro = 0x7f080133;

    public static int dir_dir_dir___packages_core_src_components_onboarding_goal_images_otherankipro = 0x7f080134;

    public static int dir_dir_dir___packages_core_src_components_onboarding_goal_images_otherdarkankipro = 0x7f080135;

    public static int dir_dir_dir___packages_core_src_components_onboarding_goal_images_prepareforexamankipro = 0x7f080136;

    public static int dir_dir_dir___packages_core_src_components_onboarding_goal_images_prepareforexamdarkankipro = 0x7f080137;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagefocus_images_bothankipro = 0x7f080138;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagefocus_images_bothdarkankipro = 0x7f080139;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagefocus_images_grammarankipro = 0x7f08013a;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagefocus_images_grammardarkankipro = 0x7f08013b;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagefocus_images_newwordsankipro = 0x7f08013c;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagefocus_images_newwordsdarkankipro = 0x7f08013d;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagelevel_images_beginnerankipro = 0x7f08013e;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagelevel_images_beginnerdarkankipro = 0x7f08013f;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagelevel_images_fluentankipro = 0x7f080140;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagelevel_images_fluentdarkankipro = 0x7f080141;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagelevel_images_intermediateankipro = 0x7f080142;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagelevel_images_intermediatedarkankipro = 0x7f080143;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagereason_images_friends_family = 0x7f080144;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagereason_images_other = 0x7f080145;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagereason_images_study = 0x7f080146;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagereason_images_travel = 0x7f080147;

    public static int dir_dir_dir___packages_core_src_components_onboarding_languagereason_images_work = 0x7f080148;

    public static int dir_dir_dir___packages_core_src_components_onboarding_othergoal_images_hobbyistankipro = 0x7f080149;

    public static int dir_dir_dir___packages_core_src_components_onboarding_othergoal_images_hobbyistdarkankipro = 0x7f08014a;

    public static int dir_dir_dir___packages_core_src_components_onboarding_othergoal_images_noneankipro = 0x7f08014b;

    public static int dir_dir_dir___packages_core_src_components_onboarding_othergoal_images_nonedarkankipro = 0x7f08014c;

    public static int dir_dir_dir___packages_core_src_components_onboarding_othergoal_images_parentteacherankipro = 0x7f08014d;

    public static int dir_dir_dir___packages_core_src_components_onboarding_othergoal_images_parentteacherdarkankipro = 0x7f08014e;

    public static int dir_dir_dir___packages_core_src_components_onboarding_othergoal_images_professionalankipro = 0x7f08014f;

    public static int dir_dir_dir___packages_core_src_components_onboarding_othergoal_images_professionaldarkankipro = 0x7f080150;

    public static int dir_dir_dir___packages_core_src_components_onboarding_othergoal_images_studentankipro = 0x7f080151;

    public static int dir_dir_dir___packages_core_src_components_onboarding_othergoal_images_studentdarkankipro = 0x7f080152;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_images_imageankipro = 0x7f080153;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_images_imagedarkankipro = 0x7f080154;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_computerscienceankipro = 0x7f080155;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_computersciencedarkankipro = 0x7f080156;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_engineeringankipro = 0x7f080157;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_engineeringdarkankipro = 0x7f080158;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_geographyankipro = 0x7f080159;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_geographydarkankipro = 0x7f08015a;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_historyankipro = 0x7f08015b;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_historydarkankipro = 0x7f08015c;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_lawankipro = 0x7f08015d;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_lawdarkankipro = 0x7f08015e;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_mathsankipro = 0x7f08015f;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_mathsdarkankipro = 0x7f080160;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_medicalscienceankipro = 0x7f080161;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_medicalsciencedarkankipro = 0x7f080162;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_musicankipro = 0x7f080163;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_musicdarkankipro = 0x7f080164;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_othermaterialsankipro = 0x7f080165;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_othermaterialsdarkankipro = 0x7f080166;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_physicsankipro = 0x7f080167;

    public static int dir_dir_dir___packages_core_src_components_onboarding_study_images_physicsdarkankipro = 0x7f080168;

    public static int dir_dir_dir___packages_core_src_hooks_onboarding_getlanguages_images_arabic = 0x7f080176;

    public static int dir_dir_dir___packages_core_src_hooks_onboarding_getlanguages_images_chinese = 0x7f080177;

    public static int dir_dir_dir___packages_core_src_hooks_onboarding_getlanguages_images_english = 0x7f080178;

    public static int dir_dir_dir___packages_core_src_hooks_onboarding_getlanguages_images_french = 0x7f080179;

    public static int dir_dir_dir___packages_core_src_hooks_onboarding_getlanguages_images_german = 0x7f08017a;

    public static int dir_dir_dir___packages_core_src_hooks_onboarding_getlanguages_images_hebrew = 0x7f08017b;

    public static int dir_dir_dir___packages_core_src_hooks_onboarding_getlanguages_images_italian = 0x7f08017c;

    public static int dir_dir_dir___packages_core_src_hooks_onboarding_getlanguages_images_japanese = 0x7f08017d;

    public static int dir_dir_dir___packages_core_src_hooks_onboarding_getlanguages_images_korean = 0x7f08017e;

    public static int dir_dir_dir___packages_core_src_hooks_onboarding_getlanguages_images_latin = 0x7f08017f;

    public static int dir_dir_dir___packages_core_src_hooks_onboarding_getlanguages_images_otherlanguage = 0x7f080180;

    public static int dir_dir_dir___packages_core_src_hooks_onboarding_getlanguages_images_portuguese = 0x7f080181;

    public static int dir_dir_dir___packages_core_src_hooks_onboarding_getlanguages_images_russian = 0x7f080182;

    public static int dir_dir_dir___packages_core_src_hooks_onboarding_getlanguages_images_spanish = 0x7f080183;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddecktutorialbanner_images_imagemobileankipro = 0x7f080198;

    public static int dir_dir_dir_src_screens_decks_nesteddecktutorial_nesteddecktutorialbanner_images_imagetabletankipro = 0x7f080199;

    public static int dir_dir_dir_src_screens_onboarding_images_imageankipro = 0x7f08019a;

    public static int dir_dir_dir_src_screens_onboarding_images_imagedarkankipro = 0x7f08019b;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_circleblueankipro = 0x7f08019c;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_circlebluedarkankipro = 0x7f08019d;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_circlebluepadankipro = 0x7f08019e;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_circlebluepaddarkankipro = 0x7f08019f;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_circlegreenankipro = 0x7f0801a0;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_circlegreendarkankipro = 0x7f0801a1;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_circlegreenpadankipro = 0x7f0801a2;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_circlegreenpaddarkankipro = 0x7f0801a3;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_circlepurpleankipro = 0x7f0801a4;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_circlepurpledarkankipro = 0x7f0801a5;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_circlepurplepadankipro = 0x7f0801a6;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_circlepurplepaddarkankipro = 0x7f0801a7;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_de_slide1ankipro = 0x7f0801a8;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_de_slide1darkankipro = 0x7f0801a9;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_de_slide1darkpadankipro = 0x7f0801aa;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_de_slide1padankipro = 0x7f0801ab;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_de_slide2ankipro = 0x7f0801ac;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_de_slide2darkankipro = 0x7f0801ad;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_de_slide2darkpadankipro = 0x7f0801ae;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_de_slide2padankipro = 0x7f0801af;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_de_slide3ankipro = 0x7f0801b0;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_de_slide3darkankipro = 0x7f0801b1;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_de_slide3darkpadankipro = 0x7f0801b2;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_de_slide3padankipro = 0x7f0801b3;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_en_slide1ankipro = 0x7f0801b4;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_en_slide1darkankipro = 0x7f0801b5;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_en_slide1darkpadankipro = 0x7f0801b6;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_en_slide1padankipro = 0x7f0801b7;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_en_slide2ankipro = 0x7f0801b8;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_en_slide2darkankipro = 0x7f0801b9;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_en_slide2darkpadankipro = 0x7f0801ba;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_en_slide2padankipro = 0x7f0801bb;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_en_slide3ankipro = 0x7f0801bc;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_en_slide3darkankipro = 0x7f0801bd;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_en_slide3darkpadankipro = 0x7f0801be;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_en_slide3padankipro = 0x7f0801bf;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_es_slide1ankipro = 0x7f0801c0;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_es_slide1darkankipro = 0x7f0801c1;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_es_slide1darkpadankipro = 0x7f0801c2;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_es_slide1padankipro = 0x7f0801c3;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_es_slide2ankipro = 0x7f0801c4;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_es_slide2darkankipro = 0x7f0801c5;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_es_slide2darkpadankipro = 0x7f0801c6;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_es_slide2padankipro = 0x7f0801c7;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_es_slide3ankipro = 0x7f0801c8;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_es_slide3darkankipro = 0x7f0801c9;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_es_slide3darkpadankipro = 0x7f0801ca;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_es_slide3padankipro = 0x7f0801cb;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_fr_slide1ankipro = 0x7f0801cc;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_fr_slide1darkankipro = 0x7f0801cd;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_fr_slide1darkpadankipro = 0x7f0801ce;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_fr_slide1padankipro = 0x7f0801cf;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_fr_slide2ankipro = 0x7f0801d0;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_fr_slide2darkankipro = 0x7f0801d1;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_fr_slide2darkpadankipro = 0x7f0801d2;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_fr_slide2padankipro = 0x7f0801d3;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_fr_slide3ankipro = 0x7f0801d4;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_fr_slide3darkankipro = 0x7f0801d5;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_fr_slide3darkpadankipro = 0x7f0801d6;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_fr_slide3padankipro = 0x7f0801d7;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_pt_slide1ankipro = 0x7f0801d8;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_pt_slide1darkankipro = 0x7f0801d9;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_pt_slide1darkpadankipro = 0x7f0801da;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_pt_slide1padankipro = 0x7f0801db;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_pt_slide2ankipro = 0x7f0801dc;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_pt_slide2darkankipro = 0x7f0801dd;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_pt_slide2darkpadankipro = 0x7f0801de;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_pt_slide2padankipro = 0x7f0801df;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_pt_slide3ankipro = 0x7f0801e0;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_pt_slide3darkankipro = 0x7f0801e1;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_pt_slide3darkpadankipro = 0x7f0801e2;

    public static int dir_dir_dir_src_screens_onboarding_introslides_images_pt_slide3padankipro = 0x7f0801e3;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_firstpointlanguagecarddog = 0x7f0801e4;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_firstpointlanguagewords = 0x7f0801e5;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_firstpointlanguagewordsdark = 0x7f0801e6;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_firstpointstudentcardcreationfull = 0x7f0801e7;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_firstpointstudentcardcreationsmall = 0x7f0801e8;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_firstpointwebmacbook = 0x7f0801e9;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_introcards = 0x7f0801ea;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_rateus_student_1 = 0x7f0801eb;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_rateus_student_2 = 0x7f0801ec;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_rateus_student_3 = 0x7f0801ed;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_rateusavatar_1 = 0x7f0801ee;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_rateusavatar_2 = 0x7f0801ef;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_rateusavatar_3 = 0x7f0801f0;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_secondpointaifromwordcat = 0x7f0801f1;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_secondpointaifromwordphotosynthesis = 0x7f0801f2;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_secondpointlanguagettsflower = 0x7f0801f3;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_secondpointstudentaipdf = 0x7f0801f4;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_secondpointstudentaipdfhand = 0x7f0801f5;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_secondpointstudentaipdfscanner = 0x7f0801f6;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_spacedrepetitionstatsfather = 0x7f0801f7;

    public static int dir_dir_dir_src_screens_onboardingnoji_assets_images_spacedrepetitionstatsharvard = 0x7f0801f8;

    public static int dir_dir_dir_src_screens_settings_appicon_images_ankipro_icondarkmode = 0x7f0801ff;

    public static int dir_dir_dir_src_screens_settings_appicon_images_ankipro_icondefault = 0x7f080200;

    public static int dir_dir_dir_src_screens_settings_appicon_images_ankipro_iconpremiumgold = 0x7f080201;

    public static int dir_dir_dir_src_screens_settings_appicon_images_ankipro_iconpremiumsilver = 0x7f080202;

    public static int dir_dir_dir_src_screens_settings_appicon_images_ankipro_iconpride = 0x7f080203;

    public static int dir_dir_dir_src_screens_settings_appicon_images_ankipro_iconstreak = 0x7f080204;

    public static int dir_dir_dir_src_screens_settings_root_webpromobanner_images_laptopankipro = 0x7f080205;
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

    public static int ic_custom_autumn = 0x7f0e0000;

    public static int ic_custom_autumn_foreground = 0x7f0e0001;

    public static int ic_custom_autumn_round = 0x7f0e0002;

    public static int ic_custom_barbie = 0x7f0e0003;

    public static int ic_custom_barbie_foreground = 0x7f0e0004;

    public static int ic_custom_barbie_round = 0x7f0e0005;

    public static int ic_custom_dark_mode = 0x7f0e0006;

    public static int ic_custom_dark_mode_foreground = 0x7f0e0007;

    public static int ic_custom_dark_mode_round = 0x7f0e0008;

    public static int ic_custom_premium_gold = 0x7f0e0009;

    public static int ic_custom_premium_gold_foreground = 0x7f0e000a;

    public static int ic_custom_premium_gold_round = 0x7f0e000b;

    public static int ic_custom_premium_silver = 0x7f0e000c;

    public static int ic_custom_premium_silver_foreground = 0x7f0e000d;

    public static int ic_custom_premium_silver_round = 0x7f0e000e;

    public static int ic_custom_pride = 0x7f0e000f;

    public static int ic_custom_pride_foreground = 0x7f0e0010;

    public static int ic_custom_pride_round = 0x7f0e0011;

    public static int ic_custom_streak = 0x7f0e0012;

    public static int ic_custom_streak_foreground = 0x7f0e0013;

    public static int ic_custom_streak_round = 0x7f0e0014;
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

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_de_exams = 0x7f100005;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_de_languages = 0x7f100006;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_de_other = 0x7f100007;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_en_exams = 0x7f100008;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_en_languages = 0x7f100009;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_en_other = 0x7f10000a;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_es_exams = 0x7f10000b;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_es_languages = 0x7f10000c;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_es_other = 0x7f10000d;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_fr_exams = 0x7f10000e;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_fr_languages = 0x7f10000f;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_fr_other = 0x7f100010;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_pt_exams = 0x7f100011;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_pt_languages = 0x7f100012;

    public static int dir_dir_dir___packages_core_src_components_onboarding_personalizingloader_animationfiles_pt_other = 0x7f100013;

    public static int dir_dir_dir___packages_core_src_components_rte_richtextinput_toolbar_aitemplates_aitemplatestutorialbulletin_assets_ai_templates_tutorial_ankipro = 0x7f100014;

    public static int dir_dir_dir_src_screens_onboardingnoji_secondpointlanguagetts_audio_english = 0x7f100017;

    public static int dir_dir_dir_src_screens_onboardingnoji_secondpointlanguagetts_audio_french = 0x7f100018;

    public static int dir_dir_dir_src_screens_onboardingnoji_secondpointlanguagetts_audio_german = 0x7f100019;

    public static int dir_dir_dir_src_screens_onboardingnoji_secondpointlanguagetts_audio_portuguese = 0x7f10001a;

    public static int dir_dir_dir_src_screens_onboardingnoji_secondpointlanguagetts_audio_spanish = 0x7f10001b;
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
