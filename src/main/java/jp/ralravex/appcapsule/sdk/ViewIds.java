/*
 * Maps view names to fixed int identifiers that code passes wherever an Android view id is
 * expected, as StartupResponseListener does with fl when it adds its fragment. Each field is a
 * static final int set from a literal, so it is a compile-time constant: javac copies the value
 * into every class that reads it, and a changed number reaches a caller only after that caller is
 * recompiled. Because they are constants, the fields can also serve as case labels in a switch.
 * The class declares only these fields and no methods.
 */
package jp.ralravex.appcapsule.sdk;

public final class ViewIds {
  public static final int ImagePV = 2131361916;
  public static final int accessRl = 2131361890;
  public static final int accessTv = 2131361891;
  public static final int acidLL = 2131361986;
  public static final int acidTV = 2131361987;
  public static final int actionbarLeftRl = 2131361829;
  public static final int actionbarLogoRl = 2131361828;
  public static final int actionbarRightRl = 2131361831;
  public static final int actionbarTitleTv = 2131361830;
  public static final int address = 2131362037;
  public static final int addressBtn = 2131361889;
  public static final int addressLL = 2131361887;
  public static final int addressTv = 2131361888;
  public static final int around_shop_switch = 2131362062;
  public static final int attentionLL = 2131362004;
  public static final int attentionTV = 2131362005;
  public static final int badgeNIV = 2131361860;
  public static final int barcodeIV = 2131361953;
  public static final int barcodeValueTV = 2131361954;
  public static final int benefitLL = 2131361999;
  public static final int benefitParentLL = 2131361998;
  public static final int benifitCountTV = 2131362027;
  public static final int benifitImageIV = 2131362029;
  public static final int benifitNameTV = 2131362028;
  public static final int benifitUseBtn = 2131362030;
  public static final int bg = 2131361925;
  public static final int btnReLoad = 2131362033;
  public static final int btn_back = 2131361793;
  public static final int btn_favorite = 2131361794;
  public static final int btn_home = 2131361795;
  public static final int btn_menu = 2131361796;
  public static final int btn_pointcard_guide = 2131361797;
  public static final int btn_setting = 2131361798;
  public static final int btn_sort = 2131361799;
  public static final int btn_stamp_guide = 2131361800;
  public static final int calendarTable = 2131361985;
  public static final int calendarVP = 2131361983;
  public static final int cameraIB = 2131361955;
  public static final int cancelBtn = 2131361841;
  public static final int cardRL = 2131361950;
  public static final int categoryListLL = 2131361901;
  public static final int choiceRG = 2131362043;
  public static final int closeBtn = 2131361959;
  public static final int closeIB = 2131361837;
  public static final int closetimeRl = 2131361894;
  public static final int closetimeTv = 2131361895;
  public static final int conditionTv = 2131361870;
  public static final int confirmTV = 2131361835;
  public static final int containerFL = 2131361833;
  public static final int content1TV = 2131361919;
  public static final int contentForCountLineTV = 2131361915;
  public static final int contentLL = 2131361836;
  public static final int contentListLL = 2131361877;
  public static final int contentMessageTV = 2131362022;
  public static final int contentTv = 2131361873;
  public static final int couponCodeET = 2131361839;
  public static final int couponCodeLL = 2131361838;
  public static final int couponLableTv = 2131362070;
  public static final int dateLL = 2131361962;
  public static final int dateTv = 2131361874;
  public static final int descriptionTV = 2131361945;
  public static final int detailLL = 2131361917;
  public static final int detailTv = 2131361872;
  public static final int distance = 2131362036;
  public static final int drawer_layout = 2131361832;
  public static final int edit = 2131361842;
  public static final int edittext = 2131361843;
  public static final int expireEndTV = 2131361996;
  public static final int expireTV = 2131361995;
  public static final int facebookBtn = 2131362002;
  public static final int favoriteIconImage = 2131362067;
  public static final int favoriteLableTv = 2131362069;
  public static final int filterBtn = 2131361992;
  public static final int filterTV = 2131361991;
  /**
   * StartupResponseListener passes this id to FragmentTransaction.add, so it must name a container
   * view in the hierarchy of the activity whose fragment manager runs that transaction, or the
   * commit fails when it executes.
   */
  public static final int fl = 2131361804;
  public static final int frameLayout = 2131362074;
  public static final int free1TV = 2131362038;
  public static final int freeLL = 2131361976;
  public static final int freeTV = 2131362039;
  public static final int getStampCountTV = 2131361852;
  public static final int getStamps1TV = 2131362009;
  public static final int getStamps2TV = 2131362013;
  public static final int getStamps3TV = 2131362017;
  public static final int getstampIV = 2131361850;
  public static final int guideRL = 2131361924;
  public static final int gv1 = 2131361855;
  public static final int headTitleTV = 2131361949;
  public static final int headView = 2131361948;
  public static final int hintLabelTV = 2131361951;
  public static final int homeTopImage = 2131361927;
  public static final int iconIV = 2131361952;
  public static final int imageIv = 2131362031;
  public static final int imageTv = 2131362032;
  public static final int indicator = 2131361876;
  public static final int itemET = 2131362091;
  public static final int itemLL = 2131361844;
  public static final int itemTV = 2131362090;
  public static final int itemTitleTV = 2131362042;
  public static final int itemsLL = 2131361899;
  public static final int iv1 = 2131362024;
  public static final int iv_barcode = 2131362078;
  public static final int iv_card_bg = 2131362077;
  public static final int keyWordSearch = 2131361897;
  public static final int keywordET = 2131361990;
  public static final int lableTV = 2131362048;
  public static final int layout1 = 2131362006;
  public static final int layout2 = 2131362010;
  public static final int layout3 = 2131362014;
  public static final int layout4 = 2131362018;
  public static final int leftIv = 2131361931;
  public static final int leftLL = 2131361930;
  public static final int leftTv1 = 2131361932;
  public static final int leftTv2 = 2131361933;
  public static final int leftTv3 = 2131361934;
  public static final int left_drawer = 2131361834;
  public static final int line = 2131361923;
  public static final int lineView = 2131362081;
  public static final int linkBtn = 2131361886;
  public static final int linkLL = 2131361884;
  public static final int linkTv = 2131361885;
  public static final int listview = 2131361856;
  public static final int locationSearchRL = 2131362059;
  public static final int loginLL = 2131362050;
  public static final int loginLogoIV = 2131362051;
  public static final int mailBtn = 2131361883;
  public static final int mailET = 2131361971;
  public static final int mailLL = 2131361881;
  public static final int mailTv = 2131361882;
  public static final int mainLL = 2131361902;
  public static final int nameET = 2131361968;
  public static final int nameKanET = 2131361970;
  public static final int nameKanaLL = 2131361969;
  public static final int nameLL = 2131361967;
  public static final int nameTV = 2131362079;
  public static final int noteLL = 2131361974;
  public static final int noteTV = 2131361975;
  public static final int noticeLL = 2131361977;
  public static final int noticeTV = 2131361978;
  public static final int number1 = 2131362007;
  public static final int number2 = 2131362011;
  public static final int number3 = 2131362015;
  public static final int number4 = 2131362019;
  public static final int nwImage = 2131361862;
  public static final int okBtn = 2131361961;
  public static final int opentimeRl = 2131361892;
  public static final int opentimeTv = 2131361893;
  public static final int paddingView = 2131361861;
  public static final int pagerVP = 2131361921;
  public static final int pager_iconmenu = 2131361928;
  public static final int passWordET = 2131362053;
  public static final int passcodeET = 2131361946;
  public static final int peopleET = 2131361966;
  public static final int peopleLL = 2131361965;
  public static final int phoneLL = 2131361972;
  public static final int pinET = 2131361960;
  public static final int postDataBtn = 2131362023;
  public static final int postageCb = 2131361908;
  public static final int postageLL = 2131361907;
  public static final int preferredDateET = 2131361963;
  public static final int preferredTimeET = 2131361964;
  public static final int priceFromEv = 2131361912;
  public static final int priceToEv = 2131361913;
  public static final int progressBar = 2131362056;
  public static final int progressLayout = 2131362054;
  public static final int properyTV = 2131362047;
  public static final int qrBtn = 2131361994;
  public static final int readmoreBtn = 2131361920;
  public static final int recycler_view = 2131361929;
  public static final int resereLeftIB = 2131361980;
  public static final int resereRightIB = 2131361982;
  public static final int reserveBtn = 2131361979;
  public static final int rightIv = 2131361936;
  public static final int rightLL = 2131361935;
  public static final int rightTv1 = 2131361937;
  public static final int rightTv2 = 2131361938;
  public static final int rightTv3 = 2131361939;
  public static final int rightTv4 = 2131361940;
  public static final int saleLL = 2131361909;
  public static final int saleSw = 2131361910;
  public static final int scanIB = 2131361957;
  public static final int scanLabel = 2131361956;
  /**
   * scrollView and the next field, scrollview, differ only in letter case and hold different
   * numbers (2131361947 vs 2131361926), so a one-letter typo silently selects another view.
   */
  public static final int scrollView = 2131361947;
  public static final int scrollview = 2131361926;
  /**
   * searchBtn and search_btn on the next line are separate constants with different values; code
   * must use the exact spelling its layout expects.
   */
  public static final int searchBtn = 2131361914;
  public static final int search_btn = 2131362063;
  public static final int selectBtn = 2131362049;
  public static final int shareLL = 2131362000;
  public static final int shareTV = 2131362001;
  /**
   * skipBtn and skip_button below are distinct ids (2131361943 vs 2131361988), as are submitBtn
   * and submit_button further down.
   */
  public static final int skipBtn = 2131361943;
  public static final int skipLL = 2131361942;
  public static final int skip_button = 2131361988;
  public static final int specialTv = 2131361866;
  public static final int splash = 2131361857;
  public static final int stampCard = 2131361993;
  public static final int stampIV = 2131362044;
  public static final int stockCb = 2131361906;
  public static final int stockLL = 2131361905;
  public static final int submitBtn = 2131361944;
  public static final int submit_button = 2131361989;
  public static final int tabIconIv = 2131362045;
  public static final int tabTitleTv = 2131362046;
  public static final int tag_view = 2131362068;
  public static final int telBtn = 2131361880;
  public static final int telET = 2131361973;
  public static final int telLL = 2131361878;
  public static final int telTv = 2131361879;
  public static final int ticketTV = 2131361997;
  public static final int timeLL = 2131361867;
  public static final int timeTv = 2131361868;
  public static final int title = 2131362035;
  public static final int title1TV = 2131361918;
  /**
   * titleTV and titleTv on the next line differ only by case and map to 2131362025 and 2131361859;
   * picking the wrong one compiles but targets a different view.
   */
  public static final int titleTV = 2131362025;
  public static final int titleTv = 2131361859;
  public static final int topImageIv = 2131361896;
  public static final int tv1 = 2131362026;
  public static final int tv2 = 2131362064;
  public static final int tv3 = 2131362065;
  public static final int tv4 = 2131362066;
  public static final int twitterBtn = 2131362003;
  public static final int typeName1TV = 2131362008;
  public static final int typeName2TV = 2131362012;
  public static final int typeName3TV = 2131362016;
  public static final int useCouponBtn = 2131361840;
  public static final int useCouponCountTV = 2131361864;
  public static final int userInfoLL = 2131361958;
  public static final int useticketBtn = 2131361853;
  public static final int valueTV = 2131362080;
  public static final int viewpager = 2131361811;
  public static final int vp = 2131361875;
  public static final int web_view_btn_back = 2131362095;
  public static final int web_view_btn_forward = 2131362096;
  public static final int web_view_btn_refresh = 2131362097;
  public static final int web_view_btn_share = 2131362098;
  /**
   * The numbers run opposite to the suffixes: web_view_progress1 is 2131362076 while
   * web_view_progress2 below is 2131362075, so no ordering should be inferred from the suffix.
   */
  public static final int web_view_progress1 = 2131362076;
  public static final int web_view_progress2 = 2131362075;
  public static final int yearMonthTV = 2131361981;
  /**
   * Names from here on do not continue the ordering of the run above; adjust_height, for example,
   * would sort before address, so search by name rather than by position when adding or finding an
   * entry.
   */
  public static final int adjust_height = 2131361821;
  public static final int adjust_width = 2131361822;
  public static final int appliCodeET = 2131362057;
  public static final int auto_focus = 2131361792;
  public static final int badge = 2131362034;
  public static final int barcode_image_view = 2131362085;
  public static final int bottom_bar = 2131362094;
  public static final int calendar_frame = 2131361984;
  public static final int conditionLL = 2131361869;
  public static final int conentLayout = 2131361858;
  public static final int content = 2131362092;
  public static final int contents_text_view = 2131362089;
  /**
   * decode, decode_failed, decode_succeeded, quit, restart_preview and return_scan_result each
   * have a zx_-prefixed counterpart near the end with a different value (decode is 2131361801,
   * zx_decode is 2131361812); the two sets are not interchangeable.
   */
  public static final int decode = 2131361801;
  public static final int decode_failed = 2131361802;
  public static final int decode_succeeded = 2131361803;
  public static final int detialLL = 2131361871;
  public static final int encode_view = 2131362087;
  public static final int flContent = 2131361922;
  public static final int footer = 2131361941;
  public static final int free2LL = 2131362040;
  public static final int getstamptextIV = 2131361849;
  public static final int hybrid = 2131361824;
  public static final int image = 2131362021;
  /**
   * imageView, image_view further down and image are three separate ids (2131362058, 2131362088,
   * 2131362021) despite the similar names.
   */
  public static final int imageView = 2131362058;
  public static final int imageView2 = 2131362060;
  public static final int image_view = 2131362088;
  public static final int imgRL = 2131361848;
  public static final int inputLL = 2131362052;
  public static final int itemTitleLL = 2131362041;
  public static final int item_touch_helper_previous_elevation = 2131361805;
  public static final int keywordTv = 2131361903;
  public static final int none = 2131361823;
  public static final int normal = 2131361825;
  public static final int pliceTv = 2131361911;
  public static final int preview_view = 2131362082;
  public static final int quit = 2131361806;
  public static final int region_beacons = 2131362073;
  public static final int region_identifier = 2131362071;
  public static final int region_uuid_major_minor = 2131362072;
  public static final int restart_preview = 2131361807;
  public static final int result_view = 2131362084;
  public static final int return_scan_result = 2131361808;
  public static final int satellite = 2131361826;
  public static final int specialLL = 2131361865;
  public static final int splashIV = 2131362055;
  public static final int stamp_get_iv = 2131361851;
  public static final int status_view = 2131362086;
  public static final int subHeading1Tv = 2131361898;
  public static final int subHeading2Tv = 2131361900;
  public static final int tag_data = 2131361809;
  public static final int tag_id = 2131361810;
  public static final int targetTv = 2131361904;
  public static final int terrain = 2131361827;
  /**
   * text, textView and the numbered text1 to text4 are all distinct constants; text4 (2131362020)
   * sits far from text1 to text3 (2131361845 to 2131361847) numerically.
   */
  public static final int text = 2131361854;
  public static final int text1 = 2131361845;
  public static final int text2 = 2131361846;
  public static final int text3 = 2131361847;
  public static final int text4 = 2131362020;
  public static final int textView = 2131362061;
  public static final int useCouponLL = 2131361863;
  public static final int viewfinder_view = 2131362083;
  public static final int web_view_buttons_divider = 2131362093;
  public static final int webview = 2131362099;
  /**
   * The zx_-prefixed ids from here to the end form their own group of names alongside the
   * unprefixed decode, quit and restart_preview ids defined earlier.
   */
  public static final int zx_decode = 2131361812;
  public static final int zx_decode_failed = 2131361813;
  public static final int zx_decode_succeeded = 2131361814;
  public static final int zx_launch_product_query = 2131361815;
  public static final int zx_quit = 2131361816;
  public static final int zx_restart_preview = 2131361817;
  public static final int zx_return_scan_result = 2131361818;
  public static final int zx_search_book_contents_failed = 2131361819;
  public static final int zx_search_book_contents_succeeded = 2131361820;
}
