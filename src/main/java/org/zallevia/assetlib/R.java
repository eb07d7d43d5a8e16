package org.zallevia.assetlib;

/**
 * Wrapper class for application's associated resources IDs.
 */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorAccentLight = 2131034161;

    public static int colorPrimary = 2131034162;

    public static int colorPrimaryDark = 2131034163;

    public static int colorPrimaryLight = 2131034164;

    public static int colorPrimaryLightest = 2131034165;

    public static int filter_button_color_selector = 2131034223;
  }

  public static final class dimen {
    private dimen() {}

    public static int search_bar_collapsed_width = 2131100444;

    public static int search_bar_expanded_width = 2131100445;
  }

  public static final class drawable {
    private drawable() {}

    public static int a_001a2186db228fdd9bfbf3f15800bb63 = 2131165354;

    public static int a_00c8c464c19460df693f8d5ae69afdab = 2131165355;

    public static int a_00c99df84f8385038461d6c42a5465ab = 2131165356;

    public static int a_0188b2c7c85176b462881c6bca7a7748 = 2131165357;

    public static int a_01acd1076994a4379a3fc9e034bc05fc = 2131165358;

    public static int a_033979eba12e4572b2520bd93a87583e = 2131165359;

    public static int a_036fad20b674197358f8c0b2dc64e17e = 2131165360;

    public static int a_03bc23a9fa12c1244c83a07a81f20bfd = 2131165361;

    public static int a_043373c51689f3df8bf50eb12c4e3d39 = 2131165362;

    public static int a_04758bd432a8b1cab527bddf14432147 = 2131165363;

    public static int a_049132404cb2cb157830aaf18aee6a24 = 2131165364;

    public static int a_04be1176e562eff16f1159f69945a82e = 2131165365;

    public static int a_05b06ab8d2c6e2110896d70bb60a9fd7 = 2131165366;

    public static int a_0654cfcb6234406837336e90be7e419c = 2131165367;

    public static int a_0717f446c991aac7df2fe4d6590354e7 = 2131165368;

    public static int a_0721f5238a2bcde49d05f72ca9d21d9b = 2131165369;

    public static int a_082f371c206f07d20e53595a9c69cc22 = 2131165370;

    public static int a_08355ec8cc4b3263f502adfdea993cda = 2131165371;

    public static int a_083735cc9cd0e6d8c3dbab5ab9ee5407 = 2131165372;

    public static int a_093a9410933f7d01f459f08bcb01735b = 2131165373;

    public static int a_0a38a860f2e573b8dc5b09f390d30fbd = 2131165374;

    public static int a_0a7b872042cecaf30cc154c0144f002b = 2131165375;

    public static int a_0ad880b5e829578832c8927b3f6ef7f8 = 2131165376;

    public static int a_0ae345deb1c81ec7f4f4644c26ac85fa = 2131165377;

    public static int a_0aed53a86d92ec2283068000ac97a60b = 2131165378;

    public static int a_0b008dabac95126132ab4e0c56d25400 = 2131165379;

    public static int a_0b98a63dcc55251072a95a6c6bf7f6f2 = 2131165380;

    public static int a_0bdd31ea2b3b78d0c39022795a49c69a = 2131165381;

    public static int a_0cb908dbc38635cc595e6060afc1b682 = 2131165382;

    public static int a_0d127490af16f8a4ca5ce3212b2391c2 = 2131165383;

    public static int a_0db3c240e7205693dcb17de23d368b4b = 2131165384;

    public static int a_0ddd3a05a330925bcd2d048908ed40b8 = 2131165385;

    public static int a_0e0fa871bea01c2dfb70e9955dc098be = 2131165386;

    public static int a_0e3bc5073305b7079b5e9a8c7b7d7f9b = 2131165387;

    public static int a_0e43f8e573bf232505b207b92efac2ac = 2131165388;

    public static int a_0e5c295a043d5e183a98046e4f734b72 = 2131165389;

    public static int a_0e7c244f54b27058f8b17d9e0d3cee12 = 2131165390;

    public static int a_0eceab4561534dde827bf68233f47441 = 2131165391;

    public static int a_0f109df620f935b94cb154101e6586d4 = 2131165392;

    public static int a_0f18f9e90d0ed68ebec23da087eb2603 = 2131165393;

    public static int a_0f53ee6a988bda07cba561d38bfbc36f = 2131165394;

    public static int a_0f683f65c737bbcbb916df0895d8436e = 2131165395;

    public static int a_0f83ab55012a7affd94e38250d55a0a0 = 2131165396;

    public static int a_0f920b99ac49421cf28e55c8d863bdc5 = 2131165397;

    public static int a_0fb9be3e8397c983338cb71dc84d0b25 = 2131165398;

    public static int a_0fc3ac08468935694255ef8a461d4d26 = 2131165399;

    public static int a_0fdd104de718c5fc4a65da429468bdbd = 2131165400;

    public static int a_10060b3b58c77345cfe92288a46e5c20 = 2131165401;

    public static int a_102f6200c13bd60afa9538c712776fb0 = 2131165402;

    public static int a_1044a68cc743f83564e36a6bca16830b = 2131165403;

    public static int a_10578b06f97b9fdc34f622e9e682c144 = 2131165404;

    public static int a_106461f60e34ce231b323e2dd2d9f05b = 2131165405;

    public static int a_108160d0e44d1c340182e31c9dc0758a = 2131165406;

    public static int a_10d39bb7e31647a465e747cd243b8cd0 = 2131165407;

    public static int a_10ed1486ff4bab3eebb3b8ae55d81ccd = 2131165408;

    public static int a_10f83786e5ee34f40ee43b49bba89ee2 = 2131165409;

    public static int a_11d00a06abd2c882672464f4867e90b6 = 2131165410;

    public static int a_12ead885460d96a19132e5970839d36d = 2131165411;

    public static int a_130cc4b9ad8dd8936d22c51c05ac6860 = 2131165412;

    public static int a_137976ec71439e2f986caeaa70e4c932 = 2131165413;

    public static int a_137bbc522701a96908667d1b1730d041 = 2131165414;

    public static int a_138e6591f3317222521963ef3ce9a057 = 2131165415;

    public static int a_13e382ae3f05a9a23e0b64ca23230438 = 2131165416;

    public static int a_1439d51d9878276362b123c9045af6b5 = 2131165417;

    public static int a_148034b1557cc3dae39953e43ab50ff0 = 2131165418;

    public static int a_157d3665cebcd41fa814b9217af99476 = 2131165419;

    public static int a_15864fac7d38bb94c1ec3a199de96c26 = 2131165420;

    public static int a_15b2a31a57d0cd911ad0b1c265dcf59e = 2131165421;

    public static int a_165d993c30dfdb9e829d0d98867d7826 = 2131165422;

    public static int a_169c0efa8c094fdedddf8c19c36f0229 = 2131165423;

    public static int a_175ddc7ed99cc5b72909098046d8f558 = 2131165424;

    public static int a_17b864c1ddd4b349a6c4bd5709167307 = 2131165425;

    public static int a_17c53cf0296f24722ba5b001d513e58f = 2131165426;

    public static int a_17ef8f63a2a8f47258bd62cf642fd8d6 = 2131165427;

    public static int a_188325c56b79ff3cd58497c970ba87a6 = 2131165428;

    public static int a_18dfad514602a4907502c7c84861b24e = 2131165429;

    public static int a_18f9a11ecdbd3ad8719beb176c484d41 = 2131165430;

    public static int a_1a41f74cd76d7202d8b22ffc7729e03f = 2131165431;

    public static int a_1b4f39763c9848cc840522b95cc6d8ae = 2131165432;

    public static int a_1bceea90292a51a7177abf581f28bf2c = 2131165433;

    public static int a_1c44b7494dec047371f74c705f1d99fc = 2131165434;

    public static int a_1ca3f829a2c9f7fa4d1df295fe5f787c = 2131165435;

    public static int a_1cd641a48499db84636d983916b62a83 = 2131165436;

    public static int a_1cf73a791959e07b5bafe18474f93b78 = 2131165437;

    public static int a_1d14be44e4aa99a471115cd874204690 = 2131165438;

    public static int a_1dc05fbaa37a6b41ffff459d0a776989 = 2131165439;

    public static int a_1de3bbee2771b0ff16c4658d5ad98b0b = 2131165440;

    public static int a_1e2c3987e4cdb1f317b1773662719b13 = 2131165441;

    public static int a_1e303bb57aac0cb4678e85de4251f3f4 = 2131165442;

    public static int a_1e813a1618f38212a6febaa7e6b8d712 = 2131165443;

    public static int a_1ebdcb9f033fa6658259b52da376b7ac = 2131165444;

    public static int a_1ed1c8b78eae2ee7422074d7f883031d = 2131165445;

    public static int a_1f3aaeb598e121ad817143800d8c4a32 = 2131165446;

    public static int a_1fa49d62f8028a375470e7bac451e666 = 2131165447;

    public static int a_1fb3d038e985c01899881bc5bb373c16 = 2131165448;

    public static int a_1fb3db31500d6f7da662e825157920fa = 2131165449;

    public static int a_1fcbba4a2252e96c52d2d8aa8e593e51 = 2131165450;

    public static int a_213db212d5d0c602f85cb248719ce785 = 2131165451;

    public static int a_21482022f9930400302bc8ec70643717 = 2131165452;

    public static int a_21d1340478e32a942914a7afd12b9f1a = 2131165453;

    public static int a_21fb7fa07eac4794fded0be4e18e20a2 = 2131165454;

    public static int a_2266c6bb2c3a8fb80783518a08852b4a = 2131165455;

    public static int a_22817ed2e4253787c78d7b696bbefdc1 = 2131165456;

    public static int a_22d94ee5daf557284465425a61186234 = 2131165457;

    public static int a_22fb16ae7cc18187a7adaf2852f07884 = 2131165458;

    public static int a_23330150c0a09180083b597cbfeca99a = 2131165459;

    public static int a_236bb6b33e7db00834bcea89b03b8a5e = 2131165460;

    public static int a_2373556e776cad3ba4d6ee04fc34550b = 2131165461;

    public static int a_23c24dbee23b1545afa8ee15ed339327 = 2131165462;

    public static int a_2408318e743873c7254db1623441b9c5 = 2131165463;

    public static int a_240aacc04444cef3b2ef8cfaf0dae479 = 2131165464;

    public static int a_24cc271fd6cf55f25b71e78faf749a98 = 2131165465;

    public static int a_254926ee81bfa82f2db7009a80635061 = 2131165466;

    public static int a_2672323e34d6dc82fda8fc3b057fa5aa = 2131165467;

    public static int a_26da9617218493f4f42a1592f21afee8 = 2131165468;

    public static int a_26f81aa5990bf2371acaa8d76fe1e87f = 2131165469;

    public static int a_27286ca08451bc512e1d611965dad061 = 2131165470;

    public static int a_280d2aa13f0c6774cc8828dc177aaf60 = 2131165471;

    public static int a_28298d93f5282041267a92bd67308107 = 2131165472;

    public static int a_2838de5d131785c985eb0eab25ec63af = 2131165473;

    public static int a_288976865e8c5db717d859e915606d82 = 2131165474;

    public static int a_2928e9fbd5ca08e326192b3a41bea691 = 2131165475;

    public static int a_2a6274017350fab67ebec9157420ae96 = 2131165476;

    public static int a_2add9ef4eaa25f8915406dcfd8bafc9f = 2131165477;

    public static int a_2b2eacfce0fb1af023e6ca0f5ef6defe = 2131165478;

    public static int a_2b3145ae89c32793c4fcea9a6bcc6075 = 2131165479;

    public static int a_2b32d6a4a724c38bfaeb494d30827f19 = 2131165480;

    public static int a_2bbfd072183a67db5eddb923fe0726b3 = 2131165481;

    public static int a_2c156e20da1ad4e8e397a89ad8fb1c26 = 2131165482;

    public static int a_2c256eacbb753be361e8e52a0eefde77 = 2131165483;

    public static int a_2c9b5e0125d95b8bc511f6bb09b5ea2f = 2131165484;

    public static int a_2cba86439098a7e0daa46e0ff8a59f7c = 2131165485;

    public static int a_2cd77b8a9961e7ad4da905e7731b7c1b = 2131165486;

    public static int a_2d06023ec09ec312ab49055530511134 = 2131165487;

    public static int a_2d94d83dcc9ee3a107e5ea7ef0dddeb0 = 2131165488;

    public static int a_2daca5f43efc2d29fb089879448142e9 = 2131165489;

    public static int a_2e0c2bb46c4ca3cf97779f749b1556f6 = 2131165490;

    public static int a_2e6ef315101433b78e38719e8cc630c2 = 2131165491;

    public static int a_2fa57942dc7ded7eddc4d41554768d67 = 2131165492;

    public static int a_3005df22798da45f1daf1de7421bb91d = 2131165493;

    public static int a_30085b2d27beb5acdbe895d8b3e64b04 = 2131165494;

    public static int a_3158299771b3d34ed2c50a00fbab715e = 2131165495;

    public static int a_316a67c9e966fd015b4538f54be456db = 2131165496;

    public static int a_320a892c86e9b039ba9d6d50a4897276 = 2131165497;

    public static int a_3251533232e7f44315512149c7f76214 = 2131165498;

    public static int a_329bf3d86050ceaea2b27e2c5d2baec1 = 2131165499;

    public static int a_337b338b2b10176221e638ac537854e6 = 2131165500;

    public static int a_33b537168f3c2eb3dafeb739c22f38a6 = 2131165501;

    public static int a_34825a171f7b35962484fa53e99ff632 = 2131165502;

    public static int a_34a175600dc009a521eb46fdbbbeeb67 = 2131165503;

    public static int a_34b76c1835c6a7fc2c47956e49bb0f52 = 2131165504;

    public static int a_35070c1078c4eec153ea2769516c922c = 2131165505;

    public static int a_35cd78a8a71546a16c530d0b2d7d5a7f = 2131165506;

    public static int a_365d4de6c99d71f1370f7c5e636728af = 2131165507;

    public static int a_36d06aa23c684fc996952adb0e76e6b4 = 2131165508;

    public static int a_36d1098b880dbe47e58d93e7b2842381 = 2131165509;

    public static int a_372ae0abd2e8e50a20bc12cb160d8746 = 2131165510;

    public static int a_377eac55366670a03c469705c6689f09 = 2131165511;

    public static int a_3826a4091a33e4d26f87a2fac7cf796b = 2131165512;

    public static int a_383ea1ef802bc2706670536cfa8271b7 = 2131165513;

    public static int a_390845c11df0924f3b627bafeb3f814e = 2131165514;

    public static int a_39157d5d3280ab0b273260170d5436c2 = 2131165515;

    public static int a_396e27d20d1a49edaa106ba6d667cedd = 2131165516;

    public static int a_398e447e36465c2521fdb3a6917b0c65 = 2131165517;

    public static int a_3a0973a042ee16e816c568651316d5d4 = 2131165518;

    public static int a_3a935fe75ac999e22b93d06b3081a271 = 2131165519;

    public static int a_3ab169f52ea3783270d28ef035a5a7c5 = 2131165520;

    public static int a_3afad833094d8dff1c4ff79edcaa13d0 = 2131165521;

    public static int a_3b0e1717859808cecf1a45e2a32dc201 = 2131165522;

    public static int a_3c3f44aba3eff8856472e06b333a7201 = 2131165523;

    public static int a_3c46f5192d2c29f957381e0100c6085d = 2131165524;

    public static int a_3c6241985b581284ec191f9d1deffde8 = 2131165525;

    public static int a_3c8d5e688450ad1e6bf024a32c55bcda = 2131165526;

    public static int a_3cfff37072a4138b977ba406c290b419 = 2131165527;

    public static int a_3ee430ba825f41ae9913453d4932fb8b = 2131165528;

    public static int a_3f08380f25062b8055a1800f5dad14bd = 2131165529;

    public static int a_3f48228829b77fc47d6d89b5729b2957 = 2131165530;

    public static int a_3f4fb4836338c55f883607c403b2b25e = 2131165531;

    public static int a_3f672475ad4ca5d1f9331cffd4223140 = 2131165532;

    public static int a_4041d5a2d1869e81268b9b92b49013a3 = 2131165533;

    public static int a_406808d86aff20a15d592b308e166a32 = 2131165534;

    public static int a_40ba3a0b5b3899a655fd8867229d4ee3 = 2131165535;

    public static int a_40bf3880b678beeda8cf708a51a4402d = 2131165536;

    public static int a_40d726e17bfd2ffeb8c0aa5393ee1c77 = 2131165537;

    public static int a_40f63eb18230c4defa9051830beffb0f = 2131165538;

    public static int a_40ffad793f4042a5fe7b3aaa6bc175ae = 2131165539;

    public static int a_41535b4742f40e2630746b0c4bec98f2 = 2131165540;

    public static int a_4212ff1769c169bfa0db043b18fdade8 = 2131165541;

    public static int a_42519e0ee19d75def88a514d3c49ce37 = 2131165542;

    public static int a_428772307d90f4b347d6cc3c0d8e76ef = 2131165543;

    public static int a_42bac40ca828133600e0a9f7ba019adb = 2131165544;

    public static int a_42e5468fa164e001925d5a49d372f4b1 = 2131165545;

    public static int a_43090c4b423c977041542ce12017fda0 = 2131165546;

    public static int a_43a8993221848f90e9f37664e7832b4a = 2131165547;

    public static int a_43a89fc1442627ca48b1dc631c517942 = 2131165548;

    public static int a_43bd4c241a94b3aea883472d7dab5afc = 2131165549;

    public static int a_43e89629fb9df7051eaf307c695424fc = 2131165550;

    public static int a_43e916bbe0ba7cecd08407d25ac3d104 = 2131165551;

    public static int a_4414c51bdd03f60f40a1210e1d55cf57 = 2131165552;

    public static int a_448e54fb14b13d492885fc247e76b7f4 = 2131165553;

    public static int a_44cbaf358d2d8e66815e447c25a4b72e = 2131165554;

    public static int a_457200f8dec8fea00d22473e9bd9175e = 2131165555;

    public static int a_459a64bebb7a788395c70e5369ab4746 = 2131165556;

    public static int a_45b02fbd582c15a50e1953830b59b377 = 2131165557;

    public static int a_45de34b47a2ce22f6f5d28bb35a44ff5 = 2131165558;

    public static int a_46d0dfd4ae7e9bfe3a6a2e35a4905eae = 2131165559;

    public static int a_46dde2baba61a7e48463ae8e58441470 = 2131165560;

    public static int a_4708bff29b3a295a03ac1d5e2d16ec75 = 2131165561;

    public static int a_4709966d11b37e8a11d24c800e8b2859 = 2131165562;

    public static int a_47531b5675be696d0540eb120d5d0678 = 2131165563;

    public static int a_47a1ec267505be96b678df30b92ec534 = 2131165564;

    public static int a_47b9f910048ce4db93bdfbcd2638e19a = 2131165565;

    public static int a_49169d752f20d27fb71022b16044d759 = 2131165566;

    public static int a_49839aa1b0feed02a3c759db5f8dee71 = 2131165567;

    public static int a_49c9f952007d870a046cff93b6e5e098 = 2131165568;

    public static int a_49ee475c516a444d8a512724063b8b98 = 2131165569;

    public static int a_4a3478b3cdc3e8688a671be88c2775fd = 2131165570;

    public static int a_4a3ae31dd3dd3b96239a0307cfdaa1b6 = 2131165571;

    public static int a_4a762fd04901407544d8858adac2b3fa = 2131165572;

    public static int a_4a85e4e6232f12abf9802bec4aa419b3 = 2131165573;

    public static int a_4b032ba44b8077439e73815542e7ed23 = 2131165574;

    public static int a_4b1beecd9a8892df0918242b2b5fbd4c = 2131165575;

    public static int a_4b98c07876ed8997c3762e75790507b4 = 2131165576;

    public static int a_4be145d338d921b2d9d6dfd10cda4a6c = 2131165577;

    public static int a_4c6b016c55c4348b6dce29ba99e7ede4 = 2131165578;

    public static int a_4ccb1752a43f48aafe490c9c08e58c27 = 2131165579;

    public static int a_4cf233c6540e434aded60608ba316ce3 = 2131165580;

    public static int a_4d3eabd3ef848b61c3120d796c274733 = 2131165581;

    public static int a_4d5f7a13ed20dc4f8fd194a7eb3f625f = 2131165582;

    public static int a_4e22e6fd72500f0a25b959283bfd0a32 = 2131165583;

    public static int a_4e259b7c08f05145fc7800b33e4f356e = 2131165584;

    public static int a_4e4ced87ed37ee66c758bba077e0eae6 = 2131165585;

    public static int a_4e903ac41a7e16a52efff8477f2398c7 = 2131165586;

    public static int a_4f217b14a161fcd9590614b0733100ea = 2131165587;

    public static int a_4f5441207afc9bc075b0b404dbba8b59 = 2131165588;

    public static int a_5021f6b7d166873ef0711c4d4a351912 = 2131165589;

    public static int a_50bd5162671b8a30fcfa3082a9e79ec4 = 2131165590;

    public static int a_50cde8a4a737da0eba1ab73eb263f836 = 2131165591;

    public static int a_51248e76be2aa7a0f0ed77bc94af1b3a = 2131165592;

    public static int a_5180649cfd62831c52f8994ce644d6ac = 2131165593;

    public static int a_5197d3778baf55da6b81b3ada1e10021 = 2131165594;

    public static int a_5198b5a03ebae60698e0906f59a5fc15 = 2131165595;

    public static int a_51b8a7dd7a8cddc5bc30e35824cc557a = 2131165596;

    public static int a_51dd73c840ba3aca0f9770e13cb14fb3 = 2131165597;

    public static int a_524406c2b1fe253c1565ff516309817e = 2131165598;

    public static int a_525c06ceb3a351244bcd810c9ba951c7 = 2131165599;

    public static int a_527ba82c5e82f43c8fca0be905dbe20a = 2131165600;

    public static int a_528df57da4490f6da8c75da06a1367f5 = 2131165601;

    public static int a_529644c5ecdca63adafd87777e341ad7 = 2131165602;

    public static int a_52a60eccb624530fd3a24fc41fbad6e5 = 2131165603;

    public static int a_532494c9b5e6709f9982c00a48ce6870 = 2131165604;

    public static int a_53398a713b144ecda6ec32fb4a8d28e1 = 2131165605;

    public static int a_5381feb0fc1b50ddc2793342daddffef = 2131165606;

    public static int a_5456a723f3b35eaa946b974a59888793 = 2131165607;

    public static int a_551629f2a64c1f3703e57aaa133effa6 = 2131165608;

    public static int a_551b3fae8eab06b49013f54009a7767a = 2131165609;

    public static int a_55426ccbb5c49b1526e53586943f3ec3 = 2131165610;

    public static int a_556288a1c996345c751a3dc88b570cfa = 2131165611;

    public static int a_55ba51188af86ca16ef30267e874c1ed = 2131165612;

    public static int a_55d31103bc86447c6a727b4f0664a5ea = 2131165613;

    public static int a_55e95fb9c60fbebb7d20bba99c7e9609 = 2131165614;

    public static int a_55f7d457eb0af78cb309ca47497c490f = 2131165615;

    public static int a_5682c68af2cc8aea791f0373e9ed03d8 = 2131165616;

    public static int a_56839bc48957869d980c6f9b6f5a2a91 = 2131165617;

    public static int a_5764a2c650f225bc27cc0e6c5db401ea = 2131165618;

    public static int a_579c90cbaf847e9adf4faf37f340b32d = 2131165619;

    public static int a_57c6d7dc148576cb2f36e53dea49260a = 2131165620;

    public static int a_57f7afe3b9888cca56803b73a62e4227 = 2131165621;

    public static int a_585de1550446d4420f8a10fdecac995b = 2131165622;

    public static int a_59275f907633ce02074f787e5767bfde = 2131165623;

    public static int a_592816f56409d582603c485cbefcbbb8 = 2131165624;

    public static int a_592ee9ab2aeefe65cb4fb95fcd046f33 = 2131165625;

    public static int a_5944a1e687fa31589517825b2144a17b = 2131165626;

    public static int a_5948c4160089fcc0975a867221ff2256 = 2131165627;

    public static int a_59eedd0a23c3c983d386a0c125991c7f = 2131165628;

    public static int a_5a113fcacd35ababbf23c5a9289433d1 = 2131165629;

    public static int a_5aae21aee33c3f1ae943af5ea11254bf = 2131165630;

    public static int a_5ab51aeaa296e955e75a7a3c103ebb99 = 2131165631;

    public static int a_5b67cb843dcc9dabdc580b9e35e95659 = 2131165632;

    public static int a_5c0896569305ab177d87caa31aad2a72 = 2131165633;

    public static int a_5c1d38d02ae9c4df7851a6e9d52f25b4 = 2131165634;

    public static int a_5cdfe67af929e3fb095e83c9c4b0bd78 = 2131165635;

    public static int a_5cf65a9f942ca92c93915527ff9db1e6 = 2131165636;

    public static int a_5d6e17d6260134d0402ba487a419d7c3 = 2131165637;

    public static int a_5d7cd81aad80100368b8b77bf09ad576 = 2131165638;

    public static int a_5d973d7a3a8be3f3bd6e1cd0f73c32b5 = 2131165639;

    public static int a_5e23c8c28ffd390df7deb2414be37781 = 2131165640;

    public static int a_5e2f620e5687a36e1954414054c69ccc = 2131165641;

    public static int a_5e61610cbba50ba86f18830f61bbaecb = 2131165642;

    public static int a_5f614017dba0ce6bff063f6c62041035 = 2131165643;

    public static int a_5f8301434ce176ab328f5b658ee1ec05 = 2131165644;

    public static int a_5fa8c4693cf8cba8cdbcbed72f4f58aa = 2131165645;

    public static int a_5fa9385a60b904672d0e46e9d768bb32 = 2131165646;

    public static int a_603d3dd151984c0eaa2822f70a234c28 = 2131165647;

    public static int a_60993a025167e7886736109dca5d55e2 = 2131165648;

    public static int a_60f5bfce5d9b11bfcd199a6aa5454b3f = 2131165649;

    public static int a_6182a0628eadf2d16624864bea964432 = 2131165650;

    public static int a_6194b9a251a905d0001a969990961724 = 2131165651;

    public static int a_621817ef84ad81f5690fac95adab2ede = 2131165652;

    public static int a_634744e3f98bee53e9cb477a63aa9b21 = 2131165653;

    public static int a_6349e36da9897a2f89bdbf5c77dbdacb = 2131165654;

    public static int a_63b00424bdabc3459e5bc554c6c21e06 = 2131165655;

    public static int a_63e5aea255610f9fdf0735e1e9a55a5c = 2131165656;

    public static int a_63f2955298d59dd22dc7b7c6a9c521e2 = 2131165657;

    public static int a_64025bdca5db4938f65597e3682fddcf = 2131165658;

    public static int a_643896fcad0a1bf6eb9f3f590094687c = 2131165659;

    public static int a_648cfdd48a7f748e6198194669ba1909 = 2131165660;

    public static int a_6490360bd5d6efd2b646fb24c19df6b1 = 2131165661;

    public static int a_64b59074f24d0e2405a509a45c0dadba = 2131165662;

    public static int a_6518333c95cf96a9aaf73a4a948e002f = 2131165663;

    public static int a_65419296861b1c7ee59075af0f949d67 = 2131165664;

    public static int a_65b8e977641885010a10a46512fb95b4 = 2131165665;

    public static int a_662279c12965d2913a060a55aebec496 = 2131165666;

    public static int a_665db4c356d7e010fa8d71cc291834e3 = 2131165667;

    public static int a_6667936a2793aade66c765c329379ad0 = 2131165668;

    public static int a_668c9dc76ba6a07bebabf5aed4623566 = 2131165669;

    public static int a_66b22b0ff0a5c1c205a701316ab954cf = 2131165670;

    public static int a_66b435d333f34d02d5ae49a598bcc5b3 = 2131165671;

    public static int a_67108e6b1d0f41aba2f94f81114ebf59 = 2131165672;

    public static int a_67239f7d47f7b92bc38e2d8b275d54ab = 2131165673;

    public static int a_677738282686d2dcce35d731c3ddc043 = 2131165674;

    public static int a_677aed0b1168caf4b3ec565b9104dbe0 = 2131165675;

    public static int a_67d425b11544caa0fe9228f355c6485b = 2131165676;

    public static int a_67f8e80eabaec4883eb9c67c9527004a = 2131165677;

    public static int a_680d3e4dce002f922b32447fcf29743d = 2131165678;

    public static int a_693748d763c8da4b119a5e4bee6a1768 = 2131165679;

    public static int a_697f6becae5321f77990636564ef0c97 = 2131165680;

    public static int a_698c2a48e774f9959d57c9618b156c20 = 2131165681;

    public static int a_69dca6e42d45d3fef89f81de40b11bef = 2131165682;

    public static int a_6a736beddc7844538be390c18b7c4361 = 2131165683;

    public static int a_6afc06388d69f99e28d883126f9b2734 = 2131165684;

    public static int a_6b0b2aaa12d655e96b5b34e92d9fbd4f = 2131165685;

    public static int a_6b91183a4ad162e4950d95828a85144d = 2131165686;

    public static int a_6bd5cb8bc3e4df5e055f4c56dd630855 = 2131165687;

    public static int a_6be261800647c53becb1f93ed31ed13e = 2131165688;

    public static int a_6c1b26611ec0483f601a648f59305aff = 2131165689;

    public static int a_6c359eff57abf5bb6db55894d08757c3 = 2131165690;

    public static int a_6c5cf1fd0673f441b04e15e799685831 = 2131165691;

    public static int a_6c8008ae677ec51af8da5023fa2cd521 = 2131165692;

    public static int a_6c9e05f568862dbcea0a1652a210239b = 2131165693;

    public static int a_6cbeda5d391c6d107f0b853222f344d9 = 2131165694;

    public static int a_6d11aedea7f316215aaa0d08617f4c31 = 2131165695;

    public static int a_6d4d06e3f4cd0c9455b777b9a40782b6 = 2131165696;

    public static int a_6d50c5fe63ab5f77d10144a68ca535a6 = 2131165697;

    public static int a_6d5ddfc69f9c6a3f1d2ded1428237931 = 2131165698;

    public static int a_6e960b3c6a60ebe192e36b235c50ae03 = 2131165699;

    public static int a_6ec300ae45758eff12e9d47cf4f0d2a0 = 2131165700;

    public static int a_6efd23c91dab070526feacdf72e2d3da = 2131165701;

    public static int a_6f303e972f33fcb7ef36d0d8012d0975 = 2131165702;

    public static int a_6f78ce6a87d114162ed9fbef30f9a0fd = 2131165703;

    public static int a_6fd994b41bcf776fbf1f1521a879f1af = 2131165704;

    public static int a_702bd644d01ea8eda2ea122daeea7d74 = 2131165705;

    public static int a_705035328ac53d5ce1aa5a1ed1c2d172 = 2131165706;

    public static int a_70520daa9f82a2347c8a8fa9e7fe1a6e = 2131165707;

    public static int a_7084b3baab935de819cc5ab46f7cecf8 = 2131165708;

    public static int a_70ffa0bae8693418459f21f370584f6d = 2131165709;

    public static int a_71b5a444d482455e9956cfd52d20526a = 2131165710;

    public static int a_71ced7c192168c7b221d16b4eaff440e = 2131165711;

    public static int a_723bd1559f8baae4184fa24a6513362b = 2131165712;

    public static int a_724d9a8984279949ce452fc9b2e437a6 = 2131165713;

    public static int a_7269593d83b6f9eae512997f541a7417 = 2131165714;

    public static int a_72952d831d0b67c9d056b44a4bc3d0ae = 2131165715;

    public static int a_740276a8aa9ddd12dd4b30f369975d66 = 2131165716;

    public static int a_7405b5efa96995bae6853667f8cd145e = 2131165717;

    public static int a_7453709bef16e33e6f989aee14d7fc07 = 2131165718;

    public static int a_7499cf6ec438d0c7af6f896bc6adc294 = 2131165719;

    public static int a_74e08fc57820f925c7689e7b754c5848 = 2131165720;

    public static int a_768c4601174f0dfcb96b3080ccc3a192 = 2131165721;

    public static int a_778a699a044a0a8c10f44c3194e21ef2 = 2131165722;

    public static int a_77911bbe5e11ede35871e8002a26356d = 2131165723;

    public static int a_7799f2848136d11f48ca5f3105d336ef = 2131165724;

    public static int a_780467f3d173dcb37fd65834841babc6 = 2131165725;

    public static int a_78398692e6fa226568df0374c4358da4 = 2131165726;

    public static int a_78bd6de23d4929aef678ddf0f3f5c276 = 2131165727;

    public static int a_7912b6f378bd781f62683e003c574dbe = 2131165728;

    public static int a_7a0c31c0087f342867d4754f8dc57541 = 2131165729;

    public static int a_7a6fdf5e26fc690879f8e215bfdec4d5 = 2131165730;

    public static int a_7b3d1324382032f87384ef2c8c618156 = 2131165731;

    public static int a_7be1f5b3e682813dac1f297e52ff7dca = 2131165732;

    public static int a_7c0bedab5404830a5147cc4a2d46e997 = 2131165733;

    public static int a_7d20ec98603857c031c1f4ad2bd8ea51 = 2131165734;

    public static int a_7d33a531087188b29deae879f23f76bc = 2131165735;

    public static int a_7d34ad26633abbc752c9cd93ace0a81f = 2131165736;

    public static int a_7d7d6f257a6bf3668a0befa4199f16a0 = 2131165737;

    public static int a_7d7e26014a346b894db8ab1819f2167f = 2131165738;

    public static int a_7eeca5313c2e7d455482badff3079f64 = 2131165739;

    public static int a_7f0bc123819fc2666321b6cd38069bdb = 2131165740;

    public static int a_7f4440b268358417aa79ccef06877c57 = 2131165741;

    public static int a_7f89417968116ada83d4ddaad22403b3 = 2131165742;

    public static int a_80382a5db3fa556276068165c547b432 = 2131165743;

    public static int a_806139207066cb5eaef727d54c1bb4ec = 2131165744;

    public static int a_808c6fa2eb1cba0de1d17b18c6f41279 = 2131165745;

    public static int a_809d9b47347a6af2860e7a3a35bce057 = 2131165746;

    public static int a_80abbc427366bca477ccf1ef0faf240a = 2131165747;

    public static int a_80b120b7152ed72fded84fef485f4f79 = 2131165748;

    public static int a_80c8f32282b697097933837905a6f257 = 2131165749;

    public static int a_825d9b54682c406215d9d1f98a819449 = 2131165750;

    public static int a_828f0762d028605f6fe52f9287555b74 = 2131165751;

    public static int a_83565581ecc9f7d4010efd8683a99393 = 2131165752;

    public static int a_83c7486b08e78d099b4e776aaa2783fe = 2131165753;

    public static int a_83db2d0e342257e534ccdf0ec17bf668 = 2131165754;

    public static int a_84a6dc992bce018a1eac9be0173ad917 = 2131165755;

    public static int a_84d9f26050c709e6b98706c22d2efb3d = 2131165756;

    public static int a_85144902cc61fe98dca513b74276d7d8 = 2131165757;

    public static int a_8580c990ac918577550165447f870542 = 2131165758;

    public static int a_85a3b8c151e10576fa531a4293fdac00 = 2131165759;

    public static int a_862488bf66b67c5330cae9235b853b6e = 2131165760;

    public static int a_866b3a49ee2a45998940e2d737c4c502 = 2131165761;

    public static int a_8704489dcf1a3ca93c5db40ebe5acd38 = 2131165762;

    public static int a_87e963282db9e020e8c4d075891ea12b = 2131165763;

    public static int a_886e0bb732453eb8d3a849b4eab54943 = 2131165764;

    public static int a_88a3b6b2f0b3ffa25cab97bc619f8386 = 2131165765;

    public static int a_895cdda4f2bd9d6f50ff07188e7ce395 = 2131165766;

    public static int a_89679608327ad572b93225d06fe9edda = 2131165767;

    public static int a_89aa5332042d7bbf8368293a4efeafa4 = 2131165768;

    public static int a_89bb25e1465eb9481d267e4f9df592af = 2131165769;

    public static int a_8a7da35c473972f88896ca73b7df2188 = 2131165770;

    public static int a_8a8d551e951087050cfa88fc64f9b4db = 2131165771;

    public static int a_8aa875f077c405e2045f5ab60705e712 = 2131165772;

    public static int a_8b43413906cf1ba1343580d3ca062048 = 2131165773;

    public static int a_8bbbde09c13a06015e554ab36fa178c0 = 2131165774;

    public static int a_8c0234fe1bfd36f5a72e975fbbc18bfd = 2131165775;

    public static int a_8e173178d886d1cb272877e8923d651b = 2131165776;

    public static int a_8eb8790be5507fdccf73e7c1570bbbab = 2131165777;

    public static int a_8f2be2387efcbb5d4878886adaa2a88e = 2131165778;

    public static int a_8f2f4a70e87262ef478ce60567b6208a = 2131165779;

    public static int a_8f439476a738251043d488d7a4bc6870 = 2131165780;

    public static int a_8f64966be60d332b345598819c67a8b6 = 2131165781;

    public static int a_8fb61932544adbe8c95b067ad1351758 = 2131165782;

    public static int a_8feaeec435125227c675dd95f69ff835 = 2131165783;

    public static int a_902350bba0d4b4612db1e2e902b6f201 = 2131165784;

    public static int a_90677c6f16380ef077d6115f6a6371ff = 2131165785;

    public static int a_9077988af075c80cc403b1d6e5891528 = 2131165786;

    public static int a_90fa2ad340edc6e6ba963710feef940e = 2131165787;

    public static int a_90feaffe3d0c4d31287d57bd1bc64afa = 2131165788;

    public static int a_9105d7dd90b5f2a4b85a1e71aff8703f = 2131165789;

    public static int a_911901dc568b56c15fe81819bc2af653 = 2131165790;

    public static int a_91c64c5361d906fd36d5813ae27b85a8 = 2131165791;

    public static int a_91d495085eb4d02a375c42f6318071e7 = 2131165792;

    public static int a_91fb7d056beaf553ccec03d61d72c545 = 2131165793;

    public static int a_9202a59888545c56c864bacb700c4297 = 2131165794;

    public static int a_920f14335615fff9b8c55fccb8971984 = 2131165795;

    public static int a_92161a11e851ecda94cbbb985018fed6 = 2131165796;

    public static int a_92692e0c0f376797274392484ba74133 = 2131165797;

    public static int a_92ff640b911a8348d2734c0e38bba68c = 2131165798;

    public static int a_93426b2f313d1bdedff368d94fc989d6 = 2131165799;

    public static int a_93550d8abde130ad149904c4448f8b65 = 2131165800;

    public static int a_935c7cf21c35523c0a232013a6399a49 = 2131165801;

    public static int a_93c2d7a0abefaf26ee50d5038ac5bf61 = 2131165802;

    public static int a_93e035270675f933b94ee951d7e475e3 = 2131165803;

    public static int a_944385ea927e8f9d72b9e19620487999 = 2131165804;

    public static int a_94957f2f79e8970d8b2cd0f74a0c1ffc = 2131165805;

    public static int a_963cb82687acaf5de53a22b287192723 = 2131165806;

    public static int a_9669ce16eb6c6df6f26686598a59711d = 2131165807;

    public static int a_970f886bfa454e1daa6d6c30ef49a972 = 2131165808;

    public static int a_975585ca9461f0730a285fc96df73425 = 2131165809;

    public static int a_984043e1e7c544999c31f952d1d43a56 = 2131165810;

    public static int a_989770846f8cd1628b48bbe91d0a7d0d = 2131165811;

    public static int a_989c76ae7f8c2e42ebeacdda961061ca = 2131165812;

    public static int a_98ce6e6bb99f8ba116f127fdf2e739fd = 2131165813;

    public static int a_98f053f9681e872f34fafd783ce72205 = 2131165814;

    public static int a_992d6359be830d977559dad91b04f698 = 2131165815;

    public static int a_99aae97a2b49904db7eeb813fa968582 = 2131165816;

    public static int a_99af13802e9bfd7b4a4bfb8ead825c0c = 2131165817;

    public static int a_9a5c211622d6d2fed600c1809fccd21d = 2131165818;

    public static int a_9b5a2cd287229bf36ffcc176ed72cc0c = 2131165819;

    public static int a_9bf9e677da34528433d3c1acb945e2df = 2131165820;

    public static int a_9cad752323aa81dfa8d8cf009057b108 = 2131165821;

    public static int a_9cf707e83af27c47e74adb77496ffca5 = 2131165822;

    public static int a_9d0432c5575451e251990d89845f8d00 = 2131165823;

    public static int a_9d193bef6e3d6d8eba6d1470b8bf9351 = 2131165824;

    public static int a_9d7414a719d6cc5e0e9071ede200a29c = 2131165825;

    public static int a_9d8021c216fb92cc708e1e96f3ed2b52 = 2131165826;

    public static int a_9dd59a4514b5373d4f665db78e145636 = 2131165827;

    public static int a_9e2f75d3a09f3f10d554ba8380c3ae52 = 2131165828;

    public static int a_9e5a6cc6970ce4932a09affba70a45b0 = 2131165829;

    public static int a_9eba5dd44d65e1d421c40686fecde906 = 2131165830;

    public static int a_9eef2e49b3bbf371603ae783cd82db3c = 2131165831;

    public static int a_9f2eccce13e3e5fd212efd59ff1d96a0 = 2131165832;

    public static int a_9f31c772f88a5f32fe857d57b3bcb04c = 2131165833;

    public static int a_9f5958f46d21e33d3f6d7caffbe0daa9 = 2131165834;

    public static int a_9f75c26aa6c56168a3e5a4f598de2c94 = 2131165835;

    public static int a_9f9f88aea3457084d8d734040b0b9067 = 2131165836;

    public static int a_a09376e1eacf17be3c9fbd268674b9f7 = 2131165837;

    public static int a_a0acb49efdf60b20cea0833eeedd44a1 = 2131165838;

    public static int a_a0b8890ce458aebed5e7002e1897508e = 2131165839;

    public static int a_a1ab94c8172c3b97ed9a2bf7c32172cd = 2131165840;

    public static int a_a24f23a0f5d77cfb59721ef8f6bfe5c7 = 2131165841;

    public static int a_a2516ac2b8d7a348194908e630387ea9 = 2131165842;

    public static int a_a31166d45903206b52cb0f0a0cb687b5 = 2131165843;

    public static int a_a31e30677637ae4de975d40b6d822853 = 2131165844;

    public static int a_a3a66e37de8d7ebe0505594e036ef6d1 = 2131165845;

    public static int a_a3b357ea21773bcb3545a227ee877e9a = 2131165846;

    public static int a_a4b3714322c11b350f09a75921ae606b = 2131165847;

    public static int a_a4bb9a9e06e65337798471035719985a = 2131165848;

    public static int a_a4e2034751fa650fd5fd69432c110104 = 2131165849;

    public static int a_a504d785629f2d1ca6b87e80b334d5e8 = 2131165850;

    public static int a_a518f70b65ec489e709795209b43207a = 2131165851;

    public static int a_a554f2a9b49a09ec67d1fd7ecfbcddcd = 2131165852;

    public static int a_a62e560863c0e49b12e5d57e13d084f1 = 2131165853;

    public static int a_a699fa024889b681d8b8b6c5c86acb6d = 2131165854;

    public static int a_a6a21f5c08d586e8daaebde37c97fb6f = 2131165855;

    public static int a_a6ff2f1344a18cc0a4bcc945e00afaf4 = 2131165856;

    public static int a_a70bdd403ace1f1ece2f2af0fbc3c720 = 2131165857;

    public static int a_a73f354dc045bbbc5a491d9367192a80 = 2131165858;

    public static int a_a7597b1f0c13455d335a3d4fe77da528 = 2131165859;

    public static int a_a77f9693f87288d023a4632cf019776e = 2131165860;

    public static int a_a7aee991f51636574625c1300f035bdd = 2131165861;

    public static int a_a7c638b8aa86f2a758830f8c2b0e4cf5 = 2131165862;

    public static int a_a7cc1e5f02b58ecc8095cfc18eef0289 = 2131165863;

    public static int a_a7e48fc790511fbd46b30b1cdcdc98fc = 2131165864;

    public static int a_a8c977a3b85ffe8c8b453c9d668989b8 = 2131165865;

    public static int a_a98e3f93853513e7c00bab4c61752312 = 2131165866;

    public static int a_a9a064a1f28c9e22b594dcea1d46025b = 2131165867;

    public static int a_a9b3d163756621f8395592ad77fb9369 = 2131165868;

    public static int a_aa4eae20c750900e4f63e6ede4083d81 = 2131165869;

    public static int a_aa5f1501805aa68d3ad74623f59e6135 = 2131165870;

    public static int a_aaa05abc5aa182a0d7bfdc6db0f3207a = 2131165871;

    public static int a_aacb5b3cec637f192f080138b4ccd8d2 = 2131165872;

    public static int a_abefb98344ece228afeb462f46d6b750 = 2131165873;

    public static int a_ac80d75745315f052f7f7b4e62e4a850 = 2131165874;

    public static int a_ac99ef62e3e018b8db550bb2a187cbe9 = 2131165875;

    public static int a_ac9c7259873e472c2c1a99339c694f16 = 2131165876;

    public static int a_acc208e29f0422c2bcffa3b8873abc63 = 2131165877;

    public static int a_acd85b36e6b8d93ba4194ee2ea334207 = 2131165878;

    public static int a_ad458251c5bf5b375870829f1762fa47 = 2131165879;

    public static int a_ad7dc51cafd73e8279073e33b0eab335 = 2131165880;

    public static int a_ada9c5ce11245c467c780bceb665c42d = 2131165881;

    public static int a_add5c5a8eec67eb010b5cbd44dea5c8d = 2131165882;

    public static int a_ae21eac3d1814aee1d37ae82ea287816 = 2131165883;

    public static int a_ae2eaae0882543dc276c8e7d56ff2e7b = 2131165884;

    public static int a_ae8aa57ce6e5729d30d8b785bec97774 = 2131165885;

    public static int a_ae98efa1c3c3700602e1344db86aaf72 = 2131165886;

    public static int a_af071d9d714c5c622e2bb07133698ce3 = 2131165887;

    public static int a_af158d368bf3da576369be1130e18acd = 2131165888;

    public static int a_af4cd54e776031bc9cc54ddd6892f97b = 2131165889;

    public static int a_afa34381db44e699d61f774911aab448 = 2131165890;

    public static int a_afb9fe328adae617ee3375366fca02e7 = 2131165891;

    public static int a_b02a33e32313cc9a75781a6fafd07033 = 2131165892;

    public static int a_b0566e0eed7b5216b92d61468d21ecee = 2131165893;

    public static int a_b0b6e88ec64b842398200bab562b53e3 = 2131165894;

    public static int a_b10fb75f426397e10c878fda19d92009 = 2131165895;

    public static int a_b28d76f648ad24932a18cb40c8d76bc5 = 2131165896;

    public static int a_b36584db82bdd45014430aa918461ca0 = 2131165897;

    public static int a_b37d0e0d46f07cb2cbdc5285e176bf62 = 2131165898;

    public static int a_b3d0a248adbc26b0d0826e042a81670a = 2131165899;

    public static int a_b3d6eae85f285dd618bf9dcf609b9454 = 2131165900;

    public static int a_b3db01c5cda32fe3ea0b48dde5fa8130 = 2131165901;

    public static int a_b3fc774e753fef520fb544127a48554b = 2131165902;

    public static int a_b59873e9558c1c456200f50e5ab34770 = 2131165903;

    public static int a_b5f989e21b56af371209369c331b821e = 2131165904;

    public static int a_b61e1ac30aa2f35d4fd8c23fab1f76ea = 2131165905;

    public static int a_b6345d7386021ee85bb17f8aa4950eed = 2131165906;

    public static int a_b73447c2577b8f77b5e2eb1da6d6445a = 2131165907;

    public static int a_b769db8fcbbf2609f0552db62ec1f94a = 2131165908;

    public static int a_b7853f557e4426412e64bb3da6531a99 = 2131165909;

    public static int a_b8209e1980475b30ff11e60d7633446d = 2131165910;

    public static int a_b823f73a31e61fd362574e2c24dfc0c2 = 2131165911;

    public static int a_b8604b8039d6b633015aaf17d74d5d5b = 2131165912;

    public static int a_b8aa1bd46eacc054c695b89167c3ad28 = 2131165913;

    public static int a_b8c8745820a341afec08e77f4a254551 = 2131165914;

    public static int a_ba37f578cc6cabce6fe4d2864c9eb96f = 2131165915;

    public static int a_baf6344b6f55b074786a383c1097697d = 2131165916;

    public static int a_bb0505b802140a8cc200c9f8bfce4503 = 2131165917;

    public static int a_bb11b49e19c68452331e78d51081ab42 = 2131165918;

    public static int a_bb47a3d5d03a34937557c558c6cb5d18 = 2131165919;

    public static int a_bb88e6a8a08a4034cc155b1137743ca1 = 2131165920;

    public static int a_bc6dd12fc9e407c7774959cdf427f8b5 = 2131165921;

    public static int a_bc706a7648342aaacac9050378b40c43 = 2131165922;

    public static int a_bcc0e8a5dda3a813608902b887c87bb4 = 2131165923;

    public static int a_bceae719ba1ec230afec56f14a1e4d52 = 2131165924;

    public static int a_bcf454acf82e4504149f7ffe07081dbc = 2131165925;

    public static int a_bd0581902cd6cc13888520776bf1620c = 2131165926;

    public static int a_bd4fc003528acfa847e45ff82f346eee = 2131165927;

    public static int a_bd5f701c99aa6512bac7b87c51e7cd46 = 2131165928;

    public static int a_bdad2f140cfbd021f38241fc9acc7fd2 = 2131165929;

    public static int a_be2ca55a5688670302e7c3f79d5040d1 = 2131165930;

    public static int a_be8fcd10da0b082f8d4775088ef7bd52 = 2131165931;

    public static int a_bea920473027f43e04c44e588c6cc39a = 2131165932;

    public static int a_bf0d808f7bf0c11c338b4fea0a735874 = 2131165933;

    public static int a_bfc7c20b64f86d4b207780f3da695fa4 = 2131165934;

    public static int a_c00ffa6c5dd0baf9f456b897ff974377 = 2131165935;

    public static int a_c021f0c7e3086a11336421dd864b7812 = 2131165936;

    public static int a_c1792bbd5970034b4595ff7e742d6e47 = 2131165937;

    public static int a_c2f77473dd16d1a3713218b05390a688 = 2131165938;

    public static int a_c31dc8487a841f644889784ff437e2c5 = 2131165939;

    public static int a_c42bb05aab3cacddcd88712e33ab8df0 = 2131165940;

    public static int a_c434b674f2da18ba13cdfe51dbc05ecc = 2131165941;

    public static int a_c4d755c672a0826caa7b6fb767cc3f9b = 2131165942;

    public static int a_c57c4593701165cdea6de9b014c7c06d = 2131165943;

    public static int a_c57d371b291d43675f46601518098572 = 2131165944;

    public static int a_c5f76b65e30075c12d49ea8a8f7d6bad = 2131165945;

    public static int a_c5fb135d89573570010b0d96c94bcec6 = 2131165946;

    public static int a_c632719725400c604fcadf0858ce2b2c = 2131165947;

    public static int a_c63cca929380152b978d8671fe6003f7 = 2131165948;

    public static int a_c6edc1ac2c5979f389598537cfb28096 = 2131165949;

    public static int a_c6edc2603ad4db3aa0b29f80e3e38cff = 2131165950;

    public static int a_c6f8179ff3e8f8ab08b01d50343eefc4 = 2131165951;

    public static int a_c77e640f6e023e7ce1e376da0f26e1eb = 2131165952;

    public static int a_c8dbb4302dd489a201938c203018c2f0 = 2131165953;

    public static int a_c8f58f31cabf4acabb3f828730061276 = 2131165954;

    public static int a_c95a05c3bed665027d267d93454c428a = 2131165955;

    public static int a_c9630e30e59e4565e785a26f58568904 = 2131165956;

    public static int a_c96578ffb9e314fee097862d69fde0af = 2131165957;

    public static int a_c97113d17afeaac9f461ea0ec257ef26 = 2131165958;

    public static int a_c97824f20a45adfa3ff362f82247a025 = 2131165959;

    public static int a_c9837d0454f5f0f73df290af2045359b = 2131165960;

    public static int a_c9847be305920807c5597d81576dd0c4 = 2131165961;

    public static int a_c9a4570a2d0ae09b9feeeb5607e4b9c7 = 2131165962;

    public static int a_ca3bb4d397ecf6cda3edc48340af908b = 2131165963;

    public static int a_ca4e3e84788bdeea42dd5ed952d5a66c = 2131165964;

    public static int a_ca70c69ef1f797d353581a3f76116ae3 = 2131165965;

    public static int a_caec09682a7fcdffef4647e8355ba004 = 2131165966;

    public static int a_cb88688822815fb14d59a45fcc239da8 = 2131165967;

    public static int a_cb8ef2244400a57ba08e918cb4fe8bba = 2131165968;

    public static int a_cbf21cf1b057852f91135d27ebbf11ce = 2131165969;

    public static int a_cc0be722cf93eef63726bd606ab11c5c = 2131165970;

    public static int a_cc6c18538fea63c53d1363a384b243b4 = 2131165971;

    public static int a_cd2d1f72275e676df5f82be74ae91dfa = 2131165972;

    public static int a_ce077e6db3573062017f94c2e4a8caea = 2131165973;

    public static int a_ce6971317035091341ec40571c9056e9 = 2131165974;

    public static int a_cf2ac769df444137b4c1eec472fa4b92 = 2131165975;

    public static int a_cf4fb77a4e9839f83d3fa5fc0982ccd3 = 2131165976;

    public static int a_cfb334b977b8f2a39aa56b1e0532829e = 2131165977;

    public static int a_cfd93a103479993aee4d680655e39d8d = 2131165978;

    public static int a_d02f77994789f528f0aaa7f211690151 = 2131165979;

    public static int a_d04b15886635101db8220a4361c0c88d = 2131165980;

    public static int a_d050a3394b61ade080f7963c40192e7d = 2131165981;

    public static int a_d055896a473bb12f4ec67af1fdb9c652 = 2131165982;

    public static int a_d0a55aae1decb57152b454c9a5226757 = 2131165983;

    public static int a_d0a8837867d39444a824b734d4cd5554 = 2131165984;

    public static int a_d12aead3e3c2917e7eba8b2b90a7afd2 = 2131165985;

    public static int a_d139f89665962dcaab4cb2b246359ba1 = 2131165986;

    public static int a_d147f16e3e2583719c073ac5b55fe3ca = 2131165987;

    public static int a_d16b76a634f7367ce7d6112401a78e57 = 2131165988;

    public static int a_d1d89391f1d9c74557e504456d58a002 = 2131165989;

    public static int a_d1fcce0aac589a17324943a3b759fc2a = 2131165990;

    public static int a_d27716e022fb5f747d7b09fe6eeeca06 = 2131165991;

    public static int a_d2a5f124f988def1d214e6d0813a48f3 = 2131165992;

    public static int a_d3344650f594bcecdf46aa4a9441badd = 2131165993;

    public static int a_d485f5620d2dde69a6aa1cda7c897d12 = 2131165994;

    public static int a_d4d80e94e2cc759b8ca1d7b58f2a9052 = 2131165995;

    public static int a_d4ec9a1827429f4e2f3dc239dcc15b95 = 2131165996;

    public static int a_d4f3dfe69be6537e73544381408a820d = 2131165997;

    public static int a_d4f6163a1610243f55dd9cf1c9875c61 = 2131165998;

    public static int a_d55a04ada14958eccc4aef446a4dad57 = 2131165999;

    public static int a_d5a72e1eb23a91df4b53c0b16493d1e6 = 2131166000;

    public static int a_d5b58ddd6f6b4fdcfdfd86d102853935 = 2131166001;

    public static int a_d5c20886e3eb0ca0f5430c9482b1d832 = 2131166002;

    public static int a_d5fc56b7247f079e5821d74d3e91e7a6 = 2131166003;

    public static int a_d6016c6494153cd5735ee4b6a1b05277 = 2131166004;

    public static int a_d687543649a676a14f408b5890d45f05 = 2131166005;

    public static int a_d6dfa2efe58939af4c85755feb3c0375 = 2131166006;

    public static int a_d6ff94dc7e24200c28015ee5d6373140 = 2131166007;

    public static int a_d722329bd9373ad80625e5be6d52f3ed = 2131166008;

    public static int a_d7974f9e15000c16222f94ee32d8227a = 2131166009;

    public static int a_d7aa990538915b7ef1f496d7e8486ade = 2131166010;

    public static int a_d7fabe2652c93dd1bf91d9064cf5a348 = 2131166011;

    public static int a_d85ec1b97f73564ef26fec73d5056c68 = 2131166012;

    public static int a_d88d750ce848d7dbeeca3f02249350e2 = 2131166013;

    public static int a_d922ffdfe38fd30fd8787810c6bce318 = 2131166014;

    public static int a_d926c5758d130fcfd9a7ae7dac47e47d = 2131166015;

    public static int a_d92aaf6cf44921905d51ca4a10a4f3d6 = 2131166016;

    public static int a_d93a9fd4bfb5bc1e9790945fa756b748 = 2131166017;

    public static int a_d9f69469090784d8dd68d94c0fd78a50 = 2131166018;

    public static int a_dad5b0d82cb6e053d1ded2ef537a9453 = 2131166019;

    public static int a_dafcdfda65af14e172809984710f31a9 = 2131166020;

    public static int a_db0c1a6499169aac6639a1a0076658ce = 2131166021;

    public static int a_db144b2a19f4f1ab31e30d58f00447dc = 2131166022;

    public static int a_db15886cfdcb5e2f4459e9074e3990a1 = 2131166023;

    public static int a_db3f436fcb6fb28828a4c932b60feb5e = 2131166024;

    public static int a_db4d97cbf24e2b8af665bfbf06f67fa0 = 2131166025;

    public static int a_db55131bf54f96e8986d9b30730e42ce = 2131166026;

    public static int a_db6cd6b145bb6d8dc299475af7423d6e = 2131166027;

    public static int a_dc568ae1f8b9b6544f0634ef975a7098 = 2131166028;

    public static int a_dc6a584704c09a3fbafb9825635a9fd4 = 2131166029;

    public static int a_dcbeac8e856c9ddd6c457376be6573c8 = 2131166030;

    public static int a_dcee9202cf20e0395971f1ee73c45d37 = 2131166031;

    public static int a_dd398ed81edb60c91ad4805f4437d2fa = 2131166032;

    public static int a_dd713e3bf42d7a4fd8d2f12094db1c63 = 2131166033;

    public static int a_ddbea537af6012ebac18d16d65c07479 = 2131166034;

    public static int a_de0405b0576ade1282bdfcd198922baa = 2131166035;

    public static int a_decd31f829032b1d4dcf5efdbd362cb9 = 2131166036;

    public static int a_ded71c8a0f39852178f1695b622c2d89 = 2131166037;

    public static int a_deef1eaa96d550ae6fc11524a1935024 = 2131166038;

    public static int a_df7cbf2913bcea721df2e0360644f193 = 2131166039;

    public static int a_df943c9894ee4b9df8c5893ce30c2a5f = 2131166040;

    public static int a_dfe9c5d40da0dcc386fad524c36d3579 = 2131166041;

    public static int a_e0082f49fc5d0d83d7fad6124ba82bb1 = 2131166042;

    public static int a_e03cd6e668e0eeddb2da98a095e2f30f = 2131166043;

    public static int a_e0423f4743f39456dade16fa1223d6b0 = 2131166044;

    public static int a_e09e5ef2bdeb69163a543f3216c1f54c = 2131166045;

    public static int a_e0aa0083fa0b97da97600d4dbb2055e5 = 2131166046;

    public static int a_e0eacf1e575adc559c41e3a81a892168 = 2131166047;

    public static int a_e0f5ac773987470ff2467e3e01b9ab23 = 2131166048;

    public static int a_e111350b8bedefffee0d5e7e2490d446 = 2131166049;

    public static int a_e13e79f106d32a3176dbcf5c1b35827d = 2131166050;

    public static int a_e207fd3f99e1db8c5d66f49446f27e37 = 2131166051;

    public static int a_e22d9b633feffc1d026980a1f21e07d7 = 2131166052;

    public static int a_e24731f5cf2759c2f289921bebb86ea2 = 2131166053;

    public static int a_e26bf53469cafd730ca150e745ceeafc = 2131166054;

    public static int a_e2ea6bbc6066574d4836e808a1c5f849 = 2131166055;

    public static int a_e407fa0ed992393d12d0a108c11e2fa6 = 2131166056;

    public static int a_e4764cfc384a499f92da3ea745bcebe2 = 2131166057;

    public static int a_e4ae18bf8b92ae375ce818d754588c76 = 2131166058;

    public static int a_e4c6ada3509f7033d14bac2c0eea49dc = 2131166059;

    public static int a_e531b307381c2aa148be4ccc36db0333 = 2131166060;

    public static int a_e56e480c994572323d88355b8733e1a3 = 2131166061;

    public static int a_e56e930cc0229d1042a673e7503209c5 = 2131166062;

    public static int a_e59f55c86ea557bdbd88302012ce8db5 = 2131166063;

    public static int a_e5a47371f3e9f853b36560cda35344b6 = 2131166064;

    public static int a_e5d3d3eb61797f5999732a8f5efead24 = 2131166065;

    public static int a_e606ba27dfe94daf3d8e3fdf599e37cf = 2131166066;

    public static int a_e6ddc55a6ddd9cc9d84fe0b4c21e016f = 2131166067;

    public static int a_e7210a370837dd1e4ebc1a56a973b7f6 = 2131166068;

    public static int a_e731d1f1ebf4bc0ea55b850ffe5a5f96 = 2131166069;

    public static int a_e73e71718306f6c7085305dba142c315 = 2131166070;

    public static int a_e751d0a781694897f75046eb2810e9a5 = 2131166071;

    public static int a_e7c147730f19d284bcd7b3f00af19bb6 = 2131166072;

    public static int a_e7ce31db37f7abd2901499db2e9ad83a = 2131166073;

    public static int a_e850e3c93de767519f7f78b38f16ed1d = 2131166074;

    public static int a_e85305b47cfd92d971704dcb7ad6e17b = 2131166075;

    public static int a_e88e83c8b3ca80c54540b5f0c5a0cc03 = 2131166076;

    public static int a_e8b44b0e904fd4bb7430c26b743f1520 = 2131166077;

    public static int a_e8c9508b1f6a0a432e09c10ef9ada67c = 2131166078;

    public static int a_e8d8bf59db37b5012dd643a16a636042 = 2131166079;

    public static int a_e92abad171396a3198455df8557802e5 = 2131166080;

    public static int a_e932898d1e6fe3950a266fccaba0c3e6 = 2131166081;

    public static int a_e96676f038fc523b40392dc1676552dc = 2131166082;

    public static int a_e9694adbff9422363e2ea03166015393 = 2131166083;

    public static int a_e96f4c6913107c9b790d37bb65507c14 = 2131166084;

    public static int a_ea78ad682811f9c42731ec648ec7af3c = 2131166085;

    public static int a_eb096e2b4234f5f8ee1f2c44429eaa1a = 2131166086;

    public static int a_ebc3de539e02801d420268eb189c5a47 = 2131166087;

    public static int a_ec458328a85f89f06866e2337076ac0a = 2131166088;

    public static int a_ec4d85a60c32c7637de31dbf503266a0 = 2131166089;

    public static int a_ec6d62f0ff64bb5440ffdc662b6e46fa = 2131166090;

    public static int a_ecd1e7805b37db4caf207b7eef2b7a42 = 2131166091;

    public static int a_ecf86afea23fd95e27d4e63659adbfa6 = 2131166092;

    public static int a_eec286b1cfea3f219a5b486931abedd2 = 2131166093;

    public static int a_ef1fca2ae13d49d9dd2c6cfc211a687c = 2131166094;

    public static int a_ef3b01f6fc1ffa1270fbbf057f7ded42 = 2131166095;

    public static int a_ef8136a42b7d20961756e551bc87b37f = 2131166096;

    public static int a_ef8b1576f183222a4c2d373a7bc194cc = 2131166097;

    public static int a_efc27a91c30d6a511be4245e36684192 = 2131166098;

    public static int a_f00efa25fc97f2cce2499771d6a5f809 = 2131166099;

    public static int a_f017876452a24d118fc0b1753caefad9 = 2131166100;

    public static int a_f0d9ab3d82bbade6e279dc1c81e2e6db = 2131166101;

    public static int a_f0e6ebdbdc8571b42f8a48cc2aed3042 = 2131166102;

    public static int a_f21ba826cd88c376e868f079d6df273c = 2131166103;

    public static int a_f221a2edf87aff3615c0c003e616b31b = 2131166104;

    public static int a_f2246c13e4540472c484119bc314d954 = 2131166105;

    public static int a_f26b130c2c58b812be21d1a9745863a1 = 2131166106;

    public static int a_f27d557be70a9522fae4392bfd4f5249 = 2131166107;

    public static int a_f27e7a4216665a6eab43fe9b4b5ec934 = 2131166108;

    public static int a_f2a02d0e7431147b8a4a282e02a8e6a4 = 2131166109;

    public static int a_f2e7ba53f3a28c4359cb0d3e3cb4001a = 2131166110;

    public static int a_f36c80d2e731be95df7ec6d07f89fa00 = 2131166111;

    public static int a_f3e322a25b9f79801066056de6f33fb1 = 2131166112;

    public static int a_f3eb165d6f3fd23370f97079f2e631bf = 2131166113;

    public static int a_f4150de2297a63c3efd125c8e12dd7cc = 2131166114;

    public static int a_f4a00b2bd214b1d8412a2e89b2030354 = 2131166115;

    public static int a_f4f2778df2840de5a6449a49f3efb599 = 2131166116;

    public static int a_f5008785e74590689afca4b578d108a4 = 2131166117;

    public static int a_f505a4e9eab5e40e2669a4462dba4c90 = 2131166118;

    public static int a_f522b08c5757569ad289d67bce290cd0 = 2131166119;

    public static int a_f52bde34d8027aab14b53f228fe5cc14 = 2131166120;

    public static int a_f582f162c4438d82c9e2a0a87a3e02ce = 2131166121;

    public static int a_f6b7b4da5362fdac29d84f1fbf19e3f4 = 2131166122;

    public static int a_f6ff602902affbae2f89b389f08df432 = 2131166123;

    public static int a_f798adaf44e8891c5e2f1b2a82a613b2 = 2131166124;

    public static int a_f7cdd2acbc6d7559d33be8675059c79e = 2131166125;

    public static int a_f8500e9530bf1136c6386f2a329519dd = 2131166126;

    public static int a_f89f1656251248f1591aa67ae946c047 = 2131166127;

    public static int a_f8ee449298c1446cb0ef281923a4e57a = 2131166128;

    public static int a_f903049308e2171178d889f5c4a7d466 = 2131166129;

    public static int a_f911b18605f59c75adf4d83e07811fd8 = 2131166130;

    public static int a_f98526ccb0eec3ac7d6c8f8ab502825e = 2131166131;

    public static int a_fa5fe4596494a43db8c7957d2254aee3 = 2131166132;

    public static int a_fb047c94113ee4c6664305a338525e6a = 2131166133;

    public static int a_fbc629c3b062423e8c09cfacfb1e65f8 = 2131166134;

    public static int a_fc02bf591dd3d91eeeb50c7424d08274 = 2131166135;

    public static int a_fc955dec7f1e97f1ddd9f8245a80907e = 2131166136;

    public static int a_fcedb6b25a2db6de28b39130f978b0bf = 2131166137;

    public static int a_fd2a94481c3ef0c223784b2f3c6df874 = 2131166138;

    public static int a_fd470938cce54248aaf240b16e845456 = 2131166139;

    public static int a_fdfde4bcbaca0f68e83fdf3f4ef0c660 = 2131166140;

    public static int a_fe98df7367e314d9640bfaa54fc239be = 2131166141;

    public static int borderless_button_background = 2131166224;

    public static int dotted_line = 2131166258;

    public static int ic_back_icon = 2131166267;

    public static int ic_search_blue_24dp = 2131166293;

    public static int library_item_background = 2131166296;

    public static int ripple_blue = 2131166377;
  }

  public static final class id {
    private id() {}

    public static int asset_library_activity = 2131296356;

    public static int asset_library_fragment = 2131296357;

    public static int filter_button_bar = 2131296481;

    public static int library_item_card_view = 2131296545;

    public static int library_item_label = 2131296546;

    public static int library_item_thumbnail = 2131296547;

    public static int library_recycler_view = 2131296548;

    public static int library_spinner = 2131296549;

    public static int library_title = 2131296550;

    public static int library_up_navigation = 2131296551;

    public static int material_button = 2131296568;

    public static int search = 2131296721;

    public static int toolbar = 2131296826;
  }

  public static final class layout {
    private layout() {}

    public static int activity_asset_library = 2131492892;

    public static int cardview_library_item = 2131492896;

    public static int filter_button = 2131492914;

    public static int fragment_asset_library = 2131492916;

    public static int library_toolbar = 2131492925;
  }

  public static final class string {
    private string() {}

    public static int back = 2131820586;

    public static int backdrop_library_title = 2131820588;

    public static int costume_library_title = 2131820633;

    public static int filter_all = 2131820649;

    public static int filter_animals = 2131820650;

    public static int filter_dance = 2131820651;

    public static int filter_fantasy = 2131820652;

    public static int filter_fashion = 2131820653;

    public static int filter_food = 2131820654;

    public static int filter_indoors = 2131820655;

    public static int filter_letters = 2131820656;

    public static int filter_music = 2131820657;

    public static int filter_outdoors = 2131820658;

    public static int filter_patterns = 2131820659;

    public static int filter_people = 2131820660;

    public static int filter_space = 2131820661;

    public static int filter_sports = 2131820662;

    public static int filter_underwater = 2131820663;

    public static int search_hint_text = 2131820868;

    public static int sprite_library_title = 2131820884;
  }
}
