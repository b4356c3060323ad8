/*
 * Holds the application's shared constants as public static final fields, with no methods and no
 * state: integer codes and numbered message values, string keys, package and component names, and
 * a few numbers named after their own values. Code that must agree on a key or a code refers to
 * the same field name here. Every field is a compile-time constant, so the compiler copies its
 * value into each class that uses it, and a changed value reaches those classes only when they are
 * recompiled. Several names share one value, among the ints and among the strings, so a value seen
 * at run time cannot be traced back to a single name.
 */
package unnamed;

/**
 * The class is final and cannot be extended. It declares no constructor, so Java gives it a public
 * no-argument one, and instances can still be created even though they carry nothing. Implementing
 * the two interfaces makes any constant fields they declare reachable through this class's name
 * too. A field here with the same name as one there hides it when accessed as AppConstants.NAME.
 */
public final class AppConstants implements IpcConstants, ServerConfig {
  /**
   * Every CODE_n field holds n itself, so CODE_11 is 11 and CODE_31 is 31. The run continues at
   * CODE_32 after the string keys below and goes on to CODE_355. A trailing _2, _3 or _4 comes
   * after the number part and does not change the value: CODE_148_2 is 148.
   */
  public static final int CODE_11 = 11;
  public static final int CODE_12 = 12;
  public static final int CODE_13 = 13;
  public static final int CODE_14 = 14;
  public static final int CODE_15 = 15;
  public static final int CODE_16 = 16;
  public static final int CODE_17 = 17;
  public static final int CODE_18 = 18;
  public static final int CODE_19 = 19;
  public static final int CODE_20 = 20;
  public static final int CODE_21 = 21;
  public static final int CODE_22 = 22;
  public static final int CODE_23 = 23;
  public static final int CODE_24 = 24;
  public static final int CODE_25 = 25;
  public static final int CODE_26 = 26;
  public static final int CODE_27 = 27;
  public static final int CODE_28 = 28;
  public static final int CODE_29 = 29;
  public static final int CODE_30 = 30;
  public static final int CODE_31 = 31;
  /**
   * Holds a fully qualified class name whose leading part is exactly the text of APP_PACKAGE_NAME,
   * followed by a sub-package and a simple class name. Because it is a plain string, the compiler
   * does not check it. Moving or renaming that class leaves this value naming a class that no
   * longer exists, with no build error.
   */
  public static final String SMS_HOME_ACTIVITY = "com.obtenex.android.smsbible.activity.Smshome";
  /**
   * SMSBIBLE_PACKAGE_NAME near the end holds the same text. The two are separate fields, so
   * editing one leaves the other unchanged, and code comparing against the other would then
   * disagree.
   */
  public static final String APP_PACKAGE_NAME = "com.obtenex.android.smsbible";
  /**
   * OK_ALL and OK further down are different keys. A value stored under one is not found by a
   * lookup under the other.
   */
  public static final String OK_ALL = "okAll";

  /**
   * PAB_CONTACT_INFO and PAB_CONTACT_INFOS differ only by their last letter, in both name and
   * text. Picking the wrong one files data under a key that the reading side never asks for.
   */
  public static final String PAB_GROUP_INFOS = "pabGroupInfos";
  public static final String PAB_CONTACT_INFO = "pabContactInfo";
  public static final String PAB_CONTACT_INFOS = "pabContactInfos";

  /**
   * The CODE run resumes at 32 and climbs by one per field to CODE_133. CODE_134 follows after a
   * blank line, and the values stay consecutive.
   */
  public static final int CODE_32 = 32;
  public static final int CODE_33 = 33;
  public static final int CODE_34 = 34;
  public static final int CODE_35 = 35;
  public static final int CODE_36 = 36;
  public static final int CODE_37 = 37;
  public static final int CODE_38 = 38;
  public static final int CODE_39 = 39;
  public static final int CODE_40 = 40;
  public static final int CODE_41 = 41;
  public static final int CODE_42 = 42;
  public static final int CODE_43 = 43;
  public static final int CODE_44 = 44;
  public static final int CODE_45 = 45;
  public static final int CODE_46 = 46;
  public static final int CODE_47 = 47;
  public static final int CODE_48 = 48;
  public static final int CODE_49 = 49;
  public static final int CODE_50 = 50;
  public static final int CODE_51 = 51;
  public static final int CODE_52 = 52;
  public static final int CODE_53 = 53;
  public static final int CODE_54 = 54;
  public static final int CODE_55 = 55;
  public static final int CODE_56 = 56;
  public static final int CODE_57 = 57;
  public static final int CODE_58 = 58;
  public static final int CODE_59 = 59;
  public static final int CODE_60 = 60;
  public static final int CODE_61 = 61;
  public static final int CODE_62 = 62;
  public static final int CODE_63 = 63;
  public static final int CODE_64 = 64;
  public static final int CODE_65 = 65;
  public static final int CODE_66 = 66;
  public static final int CODE_67 = 67;
  public static final int CODE_68 = 68;
  public static final int CODE_69 = 69;
  public static final int CODE_70 = 70;
  public static final int CODE_71 = 71;
  public static final int CODE_72 = 72;
  public static final int CODE_73 = 73;
  public static final int CODE_74 = 74;
  public static final int CODE_75 = 75;
  public static final int CODE_76 = 76;
  public static final int CODE_77 = 77;
  public static final int CODE_78 = 78;
  public static final int CODE_79 = 79;
  public static final int CODE_80 = 80;
  public static final int CODE_81 = 81;
  public static final int CODE_82 = 82;
  public static final int CODE_83 = 83;
  public static final int CODE_84 = 84;
  public static final int CODE_85 = 85;
  public static final int CODE_86 = 86;
  public static final int CODE_87 = 87;
  public static final int CODE_88 = 88;
  public static final int CODE_89 = 89;
  public static final int CODE_90 = 90;
  public static final int CODE_91 = 91;
  public static final int CODE_92 = 92;
  public static final int CODE_93 = 93;
  public static final int CODE_94 = 94;
  public static final int CODE_95 = 95;
  public static final int CODE_96 = 96;
  public static final int CODE_97 = 97;
  public static final int CODE_98 = 98;
  public static final int CODE_99 = 99;
  public static final int CODE_100 = 100;
  public static final int CODE_101 = 101;
  public static final int CODE_102 = 102;
  public static final int CODE_103 = 103;
  public static final int CODE_104 = 104;
  public static final int CODE_105 = 105;
  public static final int CODE_106 = 106;
  public static final int CODE_107 = 107;
  public static final int CODE_108 = 108;
  public static final int CODE_109 = 109;
  public static final int CODE_110 = 110;
  public static final int CODE_111 = 111;
  public static final int CODE_112 = 112;
  public static final int CODE_113 = 113;
  public static final int CODE_114 = 114;
  public static final int CODE_115 = 115;
  public static final int CODE_116 = 116;
  public static final int CODE_117 = 117;
  public static final int CODE_118 = 118;
  public static final int CODE_119 = 119;
  public static final int CODE_120 = 120;
  public static final int CODE_121 = 121;
  public static final int CODE_122 = 122;
  public static final int CODE_123 = 123;
  public static final int CODE_124 = 124;
  public static final int CODE_125 = 125;
  public static final int CODE_126 = 126;
  public static final int CODE_127 = 127;
  public static final int CODE_128 = 128;
  public static final int CODE_129 = 129;
  public static final int CODE_130 = 130;
  public static final int CODE_131 = 131;
  public static final int CODE_132 = 132;
  public static final int CODE_133 = 133;

  public static final int CODE_134 = 134;
  public static final int CODE_135 = 135;
  public static final int CODE_136 = 136;
  public static final int CODE_137 = 137;
  public static final int CODE_138 = 138;
  public static final int CODE_139 = 139;
  public static final int CODE_140 = 140;
  public static final int CODE_141 = 141;
  public static final int CODE_142 = 142;
  public static final int CODE_143 = 143;
  public static final int CODE_144 = 144;
  public static final int CODE_145 = 145;
  public static final int CODE_146 = 146;
  public static final int CODE_147 = 147;
  public static final int CODE_148 = 148;
  public static final int CODE_149 = 149;
  public static final int CODE_150 = 150;
  /**
   * CODE_148_2, CODE_149_2 and CODE_150_2 repeat the values of CODE_148, CODE_149 and CODE_150
   * just above. Case labels in one switch must be distinct constants, so a switch can use only one
   * name of each pair. Whichever name it uses, a received 148 matches that label.
   */
  public static final int CODE_148_2 = 148;
  public static final int CODE_149_2 = 149;
  public static final int CODE_150_2 = 150;
  public static final int CODE_151 = 151;
  public static final int CODE_152 = 152;
  public static final int CODE_153 = 153;
  public static final int CODE_154 = 154;
  public static final int CODE_155 = 155;
  public static final int CODE_156 = 156;
  public static final int CODE_157 = 157;
  public static final int CODE_158 = 158;
  public static final int CODE_159 = 159;
  public static final int CODE_160 = 160;
  public static final int CODE_161 = 161;
  public static final int CODE_162 = 162;
  public static final int CODE_163 = 163;
  public static final int CODE_164 = 164;
  public static final int CODE_165 = 165;
  public static final int CODE_166 = 166;
  public static final int CODE_167 = 167;
  public static final int CODE_168 = 168;
  public static final int CODE_169 = 169;
  public static final int CODE_170 = 170;
  /**
   * CODE_171 ends this run. The next CODE value, 172, comes after the update and download keys.
   */
  public static final int CODE_171 = 171;

  /**
   * 在线升级URL
   */
  public static final String UPDATE_URL = "update_url";

  /**
   * 在线升级状态
   */
  public static final String UPDATE_FLAG = "update_flag";

  /**
   * 在线升级版本
   */
  public static final String UPDATE_VERSION = "update_version";

  /**
   * UPDATE_VERSION_NOTICE extends the text of UPDATE_VERSION, so the two are distinct keys. A
   * lookup by one never returns the value stored under the other.
   */
  public static final String UPDATE_VERSION_NOTICE = "update_version_notice";

  /**
   * 强制升级标识
   */
  public static final String IS_COMPEL_UPDATE = "is_compel_update";

  /**
   * DOWNLOAD_TYPE and DOWNLOAD_APP_STATUS are only key names. Nothing in this class limits which
   * values may be stored under them.
   */
  public static final String DOWNLOAD_TYPE = "download_type";

  public static final String DOWNLOAD_APP_STATUS = "download_app_status";

  /**
   * The key text is the field name in lower case, so a text search for either form finds the
   * other.
   */
  public static final String YILIAO_HELPER_STATUS = "yiliao_helper_status";

  /**
   * The CODE run resumes at 172 and climbs by one per field to CODE_355, apart from the repeated
   * names noted further down.
   */
  public static final int CODE_172 = 172;
  public static final int CODE_173 = 173;
  public static final int CODE_174 = 174;
  public static final int CODE_175 = 175;
  public static final int CODE_176 = 176;
  public static final int CODE_177 = 177;
  public static final int CODE_178 = 178;
  public static final int CODE_179 = 179;
  public static final int CODE_180 = 180;
  public static final int CODE_181 = 181;
  public static final int CODE_182 = 182;
  public static final int CODE_183 = 183;
  public static final int CODE_184 = 184;
  public static final int CODE_185 = 185;
  public static final int CODE_186 = 186;
  public static final int CODE_187 = 187;
  public static final int CODE_188 = 188;
  public static final int CODE_189 = 189;
  public static final int CODE_190 = 190;
  public static final int CODE_191 = 191;
  public static final int CODE_192 = 192;
  public static final int CODE_193 = 193;
  public static final int CODE_194 = 194;
  public static final int CODE_195 = 195;
  public static final int CODE_196 = 196;
  public static final int CODE_197 = 197;
  public static final int CODE_198 = 198;
  public static final int CODE_199 = 199;
  public static final int CODE_200 = 200;
  public static final int CODE_201 = 201;
  public static final int CODE_202 = 202;
  public static final int CODE_203 = 203;
  public static final int CODE_204 = 204;
  public static final int CODE_205 = 205;
  public static final int CODE_206 = 206;
  public static final int CODE_207 = 207;
  public static final int CODE_208 = 208;
  public static final int CODE_209 = 209;
  public static final int CODE_210 = 210;
  public static final int CODE_211 = 211;
  public static final int CODE_212 = 212;
  public static final int CODE_213 = 213;
  public static final int CODE_214 = 214;
  public static final int CODE_215 = 215;
  public static final int CODE_216 = 216;
  public static final int CODE_217 = 217;
  public static final int CODE_218 = 218;
  public static final int CODE_219 = 219;
  public static final int CODE_220 = 220;
  public static final int CODE_221 = 221;
  public static final int CODE_222 = 222;
  public static final int CODE_223 = 223;
  public static final int CODE_224 = 224;
  public static final int CODE_225 = 225;
  public static final int CODE_226 = 226;
  public static final int CODE_227 = 227;
  public static final int CODE_228 = 228;
  public static final int CODE_229 = 229;
  /**
   * CODE_229_2 is a second name for 229, the value of CODE_229 on the line above. Both match the
   * same int.
   */
  public static final int CODE_229_2 = 229;
  public static final int CODE_230 = 230;
  public static final int CODE_231 = 231;
  public static final int CODE_232 = 232;
  public static final int CODE_233 = 233;
  public static final int CODE_234 = 234;
  public static final int CODE_235 = 235;
  public static final int CODE_236 = 236;
  public static final int CODE_237 = 237;
  public static final int CODE_238 = 238;
  public static final int CODE_239 = 239;
  public static final int CODE_240 = 240;
  public static final int CODE_241 = 241;
  public static final int CODE_242 = 242;
  public static final int CODE_243 = 243;
  public static final int CODE_244 = 244;
  public static final int CODE_245 = 245;
  public static final int CODE_246 = 246;
  public static final int CODE_247 = 247;
  public static final int CODE_248 = 248;
  public static final int CODE_249 = 249;
  public static final int CODE_250 = 250;
  public static final int CODE_251 = 251;
  public static final int CODE_252 = 252;
  public static final int CODE_253 = 253;
  public static final int CODE_254 = 254;
  public static final int CODE_255 = 255;
  /**
   * CODE_256 and CODE_257 appear again near the end of the class as CODE_256_2 and CODE_257_2.
   * They are the first CODE values that do not fit in eight bits. In Java, (byte) 256 is 0 and
   * (byte) 257 is 1, so narrowing either to a byte would collide with smaller codes.
   */
  public static final int CODE_256 = 256;
  public static final int CODE_257 = 257;
  public static final int CODE_258 = 258;
  public static final int CODE_259 = 259;
  public static final int CODE_260 = 260;
  public static final int CODE_261 = 261;
  public static final int CODE_262 = 262;
  public static final int CODE_263 = 263;
  public static final int CODE_264 = 264;
  public static final int CODE_265 = 265;
  public static final int CODE_266 = 266;
  public static final int CODE_267 = 267;
  public static final int CODE_268 = 268;
  public static final int CODE_269 = 269;
  public static final int CODE_270 = 270;
  public static final int CODE_271 = 271;
  public static final int CODE_272 = 272;
  public static final int CODE_273 = 273;
  public static final int CODE_274 = 274;
  public static final int CODE_275 = 275;
  public static final int CODE_276 = 276;
  public static final int CODE_277 = 277;
  public static final int CODE_278 = 278;
  public static final int CODE_279 = 279;
  public static final int CODE_280 = 280;
  public static final int CODE_281 = 281;
  public static final int CODE_282 = 282;
  public static final int CODE_283 = 283;
  public static final int CODE_284 = 284;
  public static final int CODE_285 = 285;
  public static final int CODE_286 = 286;
  public static final int CODE_287 = 287;
  public static final int CODE_288 = 288;
  public static final int CODE_289 = 289;
  public static final int CODE_290 = 290;
  public static final int CODE_291 = 291;
  public static final int CODE_292 = 292;
  public static final int CODE_293 = 293;
  public static final int CODE_294 = 294;
  public static final int CODE_295 = 295;
  public static final int CODE_296 = 296;
  public static final int CODE_297 = 297;
  public static final int CODE_298 = 298;
  public static final int CODE_299 = 299;
  public static final int CODE_300 = 300;
  public static final int CODE_301 = 301;
  public static final int CODE_302 = 302;
  public static final int CODE_303 = 303;
  public static final int CODE_304 = 304;
  public static final int CODE_305 = 305;
  public static final int CODE_306 = 306;
  public static final int CODE_307 = 307;
  public static final int CODE_308 = 308;
  public static final int CODE_309 = 309;
  public static final int CODE_310 = 310;
  public static final int CODE_311 = 311;
  public static final int CODE_312 = 312;
  public static final int CODE_313 = 313;
  public static final int CODE_314 = 314;
  public static final int CODE_315 = 315;
  public static final int CODE_316 = 316;
  public static final int CODE_317 = 317;
  public static final int CODE_318 = 318;
  public static final int CODE_319 = 319;
  public static final int CODE_320 = 320;
  public static final int CODE_321 = 321;
  public static final int CODE_322 = 322;
  public static final int CODE_323 = 323;
  public static final int CODE_324 = 324;
  public static final int CODE_325 = 325;
  public static final int CODE_326 = 326;
  /**
   * CODE_326_2 repeats 326, so it and CODE_326 are interchangeable wherever only the value is
   * compared.
   */
  public static final int CODE_326_2 = 326;
  public static final int CODE_327 = 327;
  public static final int CODE_328 = 328;
  public static final int CODE_329 = 329;
  public static final int CODE_330 = 330;
  public static final int CODE_331 = 331;
  public static final int CODE_332 = 332;
  public static final int CODE_333 = 333;
  public static final int CODE_334 = 334;
  public static final int CODE_335 = 335;
  public static final int CODE_336 = 336;
  public static final int CODE_337 = 337;
  public static final int CODE_338 = 338;
  public static final int CODE_339 = 339;
  public static final int CODE_340 = 340;
  public static final int CODE_341 = 341;
  public static final int CODE_342 = 342;
  public static final int CODE_343 = 343;
  public static final int CODE_344 = 344;
  public static final int CODE_345 = 345;
  public static final int CODE_346 = 346;
  public static final int CODE_347 = 347;
  public static final int CODE_348 = 348;
  public static final int CODE_349 = 349;
  public static final int CODE_350 = 350;
  public static final int CODE_351 = 351;
  public static final int CODE_352 = 352;
  public static final int CODE_353 = 353;
  public static final int CODE_354 = 354;
  /**
   * CODE_355 is the largest CODE value in the class.
   */
  public static final int CODE_355 = 355;

  /**
   * The MSG_n fields also hold n, starting at 0. From 11 to 151 they take the same values as CODE
   * fields, so MSG_20 == CODE_20 is true. An int alone does not show which family it came from,
   * and one switch cannot list both MSG_20 and CODE_20 as labels.
   */
  public static final int MSG_0 = 0;
  public static final int MSG_1 = 1;
  public static final int MSG_2 = 2;
  public static final int MSG_3 = 3;
  public static final int MSG_4 = 4;
  public static final int MSG_5 = 5;
  public static final int MSG_6 = 6;
  public static final int MSG_7 = 7;
  public static final int MSG_8 = 8;
  public static final int MSG_9 = 9;
  public static final int MSG_10 = 10;
  public static final int MSG_11 = 11;
  public static final int MSG_12 = 12;
  public static final int MSG_13 = 13;
  public static final int MSG_14 = 14;
  public static final int MSG_15 = 15;
  public static final int MSG_16 = 16;
  public static final int MSG_17 = 17;
  public static final int MSG_18 = 18;
  public static final int MSG_19 = 19;
  public static final int MSG_20 = 20;
  public static final int MSG_21 = 21;
  public static final int MSG_22 = 22;
  public static final int MSG_23 = 23;
  public static final int MSG_24 = 24;
  public static final int MSG_25 = 25;
  public static final int MSG_26 = 26;
  public static final int MSG_27 = 27;
  public static final int MSG_28 = 28;
  public static final int MSG_29 = 29;
  public static final int MSG_30 = 30;
  public static final int MSG_31 = 31;
  public static final int MSG_32 = 32;
  public static final int MSG_33 = 33;
  public static final int MSG_34 = 34;
  public static final int MSG_35 = 35;
  public static final int MSG_36 = 36;
  public static final int MSG_37 = 37;
  public static final int MSG_38 = 38;
  public static final int MSG_39 = 39;
  public static final int MSG_40 = 40;
  public static final int MSG_41 = 41;
  public static final int MSG_42 = 42;
  public static final int MSG_43 = 43;
  public static final int MSG_44 = 44;
  public static final int MSG_45 = 45;
  public static final int MSG_46 = 46;
  public static final int MSG_47 = 47;
  public static final int MSG_48 = 48;
  public static final int MSG_49 = 49;
  public static final int MSG_50 = 50;
  public static final int MSG_51 = 51;
  public static final int MSG_52 = 52;
  public static final int MSG_53 = 53;
  public static final int MSG_54 = 54;
  public static final int MSG_55 = 55;
  public static final int MSG_56 = 56;
  public static final int MSG_57 = 57;
  public static final int MSG_58 = 58;
  public static final int MSG_59 = 59;
  public static final int MSG_60 = 60;
  public static final int MSG_61 = 61;
  public static final int MSG_62 = 62;
  public static final int MSG_63 = 63;
  public static final int MSG_64 = 64;
  public static final int MSG_65 = 65;
  public static final int MSG_66 = 66;
  public static final int MSG_67 = 67;
  public static final int MSG_68 = 68;
  public static final int MSG_69 = 69;
  public static final int MSG_70 = 70;
  public static final int MSG_71 = 71;
  public static final int MSG_72 = 72;
  public static final int MSG_73 = 73;
  public static final int MSG_74 = 74;
  public static final int MSG_75 = 75;
  public static final int MSG_76 = 76;
  public static final int MSG_77 = 77;
  public static final int MSG_78 = 78;
  public static final int MSG_79 = 79;
  public static final int MSG_80 = 80;
  public static final int MSG_81 = 81;
  public static final int MSG_82 = 82;
  public static final int MSG_83 = 83;
  public static final int MSG_84 = 84;
  public static final int MSG_85 = 85;
  public static final int MSG_86 = 86;
  public static final int MSG_87 = 87;
  public static final int MSG_88 = 88;
  /**
   * From here, string keys are interleaved with the MSG numbers. Their position does not tie a key
   * to the neighbouring number, because each field stands on its own.
   */
  public static final String LOGIN = "login";
  public static final String PASSWD = "passwd";
  public static final String SMSCODE = "smscode";
  public static final int MSG_89 = 89;
  /**
   * TYPE_2 and TYPE_3 further down hold this same text. All three names therefore read and write
   * one and the same entry in any string-keyed store.
   */
  public static final String TYPE = "type";
  public static final String IM_TYPE = "imType";
  public static final int MSG_90 = 90;
  public static final String CALLEE = "callee";
  public static final int MSG_91 = 91;
  public static final int MSG_92 = 92;
  public static final String SENDER = "sender";
  /**
   * RECIVER, RECIEVER and RECEIVER are three different spellings and so three different keys. A
   * value put under one is invisible to lookups under the other two.
   */
  public static final String RECIVER = "reciver";
  public static final int MSG_93 = 93;
  public static final String BIND_PHONE = "bindPhone";
  public static final int MSG_94 = 94;
  public static final String SMS_RESP = "smsresp";
  public static final String RESP_PHONE = "respPhone";
  public static final String NAMES = "names";
  public static final String PHONES = "phones";
  public static final int MSG_95 = 95;
  public static final String SEQ = "seq";
  public static final int MSG_96 = 96;
  /**
   * CONDITION_NAME, SEARCH_STRING and REGION_CODE are camel case, while CLOUD_RESULT just after
   * them uses an underscore. String comparison in Java is exact and case sensitive, so each key
   * text must be copied as written, not rebuilt from the field name.
   */
  public static final String CONDITION_NAME = "conditionName";
  public static final String SEARCH_STRING = "searchString";
  public static final String REGION_CODE = "regionCode";
  public static final String CLOUD_RESULT = "cloud_result";
  public static final int MSG_97 = 97;
  /**
   * ORG_ID, ORG_IDS and ORGID further down differ only in one letter or in letter case. Under
   * String.equals and hash lookups they are three separate keys.
   */
  public static final String ORG_ID = "orgID";
  public static final String ORG_VERSION = "orgVersion";
  /**
   * Unlike its neighbours, this key's text starts with an upper-case letter. That letter counts in
   * every comparison.
   */
  public static final String EAB_TYPE = "EabType";
  public static final int MSG_98 = 98;
  public static final int MSG_99 = 99;
  public static final String CONTACT_INFO_MAP = "contactInfoMap";
  public static final int MSG_100 = 100;
  public static final int MSG_101 = 101;
  public static final String ORGANIZATION_INFOS = "organizationInfos";
  public static final int MSG_102 = 102;
  public static final int MSG_103 = 103;
  public static final String ORG_IDS = "orgIDs";
  public static final int MSG_104 = 104;
  public static final String CONTACT_IDS = "contactIDs";
  /**
   * The MSG sequence goes from MSG_104 straight to MSG_107, so no MSG field here holds 105 or 106.
   * CODE_105 and CODE_106 do hold those values.
   */
  public static final int MSG_107 = 107;
  public static final int MSG_108 = 108;
  public static final int MSG_109 = 109;
  public static final int MSG_110 = 110;
  public static final int MSG_111 = 111;
  public static final int MSG_112 = 112;
  public static final int MSG_113 = 113;
  public static final int MSG_114 = 114;
  public static final int MSG_115 = 115;
  public static final int MSG_116 = 116;
  public static final int MSG_117 = 117;
  public static final int MSG_118 = 118;
  public static final int MSG_119 = 119;
  public static final int MSG_120 = 120;
  public static final int MSG_121 = 121;
  public static final int MSG_122 = 122;
  public static final int MSG_123 = 123;
  public static final int MSG_124 = 124;
  public static final int MSG_125 = 125;
  public static final int MSG_126 = 126;
  public static final int MSG_127 = 127;
  public static final int MSG_128 = 128;
  public static final int MSG_129 = 129;
  public static final int MSG_130 = 130;
  public static final int MSG_131 = 131;
  public static final int MSG_132 = 132;
  public static final int MSG_133 = 133;
  public static final int MSG_134 = 134;
  public static final int MSG_135 = 135;
  public static final int MSG_136 = 136;
  public static final String USE_WHICH = "useWhich";
  public static final int MSG_137 = 137;
  public static final int MSG_138 = 138;
  public static final int MSG_139 = 139;
  public static final int MSG_140 = 140;
  public static final int MSG_141 = 141;
  public static final int MSG_142 = 142;
  public static final int MSG_143 = 143;
  public static final int MSG_144 = 144;
  /**
   * MSG_144_2 repeats 144, so it equals both MSG_144 and CODE_144. A switch may list only one of
   * them.
   */
  public static final int MSG_144_2 = 144;
  public static final int MSG_145 = 145;
  public static final int MSG_146 = 146;
  public static final int MSG_147 = 147;
  public static final int MSG_148 = 148;
  public static final int MSG_149 = 149;
  public static final int MSG_150 = 150;
  public static final int MSG_151 = 151;
  /**
   * The INT_n and BYTE_n fields are named after their own values. If one value were edited without
   * its name, for example INT_20 set to 25, every caller would read a name that no longer
   * describes its value. These values also coincide with MSG and CODE fields: INT_20 == MSG_20 ==
   * CODE_20.
   */
  public static final int INT_20 = 20;
  public static final int INT_30 = 30;
  /**
   * BYTE_3 is declared as a byte. In any arithmetic or comparison with an int it is first widened
   * to int, so BYTE_3 + 1 is the int 4.
   */
  public static final byte BYTE_3 = 3;
  public static final int INT_10 = 10;
  public static final int INT_2 = 2;
  public static final int INT_60 = 60;
  /**
   * INT_10000 times any int up to 214748 stays within int range, since 10000 × 214748 is
   * 2147480000. Times 214749 it gives 2147490000, which exceeds Integer.MAX_VALUE (2147483647) and
   * wraps negative unless the arithmetic is done in long.
   */
  public static final int INT_10000 = 10000;
  public static final int INT_21 = 21;

  /**
   * IS_LOGIN, IS_LOGIN_PENDING, IS_FIRST_LOGIN, IS_ONLINE and IS_INITIALIZED are only key names.
   * The class stores none of these states; their values live wherever callers put them.
   */
  public static final String IS_LOGIN = "isLogin";

  public static final String IS_LOGIN_PENDING = "isLoginPending";

  public static final String IS_FIRST_LOGIN = "isFirstLogin";

  public static final String IS_ONLINE = "isOnline";

  public static final String IS_INITIALIZED = "isInitialized";

  /**
   * This is the second of the three receiver spellings. It matches neither RECIVER nor RECEIVER.
   */
  public static final String RECIEVER = "reciever";

  public static final String CONTENT = "content";

  /**
   * The _s ending is part of the key text itself. Any code reading this entry must include it, and
   * the same holds for _b in USER_BUNDLE_B and ISFORCIRCLE_B and for _s in TEMP_S.
   */
  public static final String NEED_SHOW_CONTENT_S = "need_show_content_s";

  /**
   * MESSAGE_ID_2 later in the class holds the same text, so either name reaches the same entry.
   */
  public static final String MESSAGE_ID = "message_id";

  public static final String MESSAGE_RECEIVE_ID = "message_receive_id";

  public static final String MESSAGE_NAME = "message_name";

  /**
   * Despite its name, MSG_TYPE_2 is not a copy of MSG_TYPE. This one is snake case and MSG_TYPE is
   * camel case, so they are two keys. It is also a String, unlike the int MSG_n fields above.
   */
  public static final String MSG_TYPE_2 = "msg_type";

  public static final String MEG_NUM = "meg_num";

  public static final String VERIFY_TIME = "verifyTime";

  public static final String UUID = "uuid";

  public static final String TIME = "time";

  public static final String PHONE = "phone";

  public static final String LOOK_UP_KEY = "look_up_key";

  public static final String IS_FORWORD = "is_forword";

  /**
   * 是否是找回密码
   */
  public static final String ISFINDPWD = "isfindpwd";

  /**
   * 验证码
   */
  public static final String AUTH_CODE = "authCode";
  /**
   * imsi
   */
  public static final String IMSI = "imsi";

  /**
   * OK is a different key from OK_ALL near the top of the class.
   */
  public static final String OK = "ok";

  /**
   * AP没有连接
   */
  public static final String AP_NOTCONNECTED = "apNotconnected";

  public static final String CMD_PAGE = "cmd_page";

  public static final String CMD_SFLAG = "cmd_sflag";

  /**
   * USER_ID here and USERID further down hold the same unbroken lower-case text. USER_ID_2 and
   * USER_ID_3 hold an underscored form. The four names therefore make two keys, not four and not
   * one.
   */
  public static final String USER_ID = "userid";

  public static final String ISNET = "isnet";

  public static final String ISUSERINFO = "isuserinfo";

  public static final String GUID = "guid";

  /**
   * 是否是增加新记录
   */
  public static final String ISADDNEW = "isaddnew";

  public static final String ORGID = "orgid";

  /**
   * TYPE_2 is one of three names for the key text that TYPE holds, so it adds no new entry.
   */
  public static final String TYPE_2 = "type";

  public static final String CMD_INT = "cmd_int";

  public static final String MAC = "mac";

  public static final String MATCH = "match";

  public static final String FILTER = "filter";

  public static final String BATCH_TYPE = "batch_type";

  public static final String VER = "ver";

  public static final String ACTION = "action";

  public static final String RESULT = "result";

  public static final String USER_BUNDLE_B = "user_bundle_b";

  /**
   * 上一次登录的ID
   */
  public static final String LAST_ACCOUNT_ID = "lastAccountID";
  /**
   * 登录用户名
   */
  public static final String ACCOUNT = "account";
  /**
   * 密码
   */
  public static final String PASSWORD = "password";
  /**
   * ECP号码
   */
  public static final String ECPNUMBER = "ecpnumber";

  public static final String SALT = "salt";

  /**
   * 自动登录
   */
  public static final String AUTO_LOGIN = "autologin";

  public static final String LOCAL_DB_OK = "localDBOk";

  public static final String NOMINATE = "nominate";

  /**
   * TOKEN, ACCESS_TOKEN and ACCESS_TOKEN_2 are three different keys. Their texts differ in wording
   * and in case even though the names look related.
   */
  public static final String TOKEN = "token";

  public static final String COUNT_PAGE = "countPage";

  /**
   * 筛选条件
   */
  public static final String COND = "cond";

  /**
   * 短信
   */
  public static final String SMS = "sms";

  public static final String SEND_TIME = "send_time";

  /**
   * ECP_NUMBER_ARRAY, ACCOUNT_ARRAY and NICKNAME_ARRAY are three separate keys. This class keeps
   * no link between them or between whatever lists are stored under them.
   */
  public static final String ECP_NUMBER_ARRAY = "ecpNumber_array";

  public static final String ACCOUNT_ARRAY = "account_array";

  public static final String NICKNAME_ARRAY = "nickname_array";

  /**
   * FILE_PATH through FILE_TYPE use snake-case text, while FILE_KEY further down uses camel case.
   * Only the exact text decides which entry is read.
   */
  public static final String FILE_PATH = "file_path";

  public static final String FILE_URL = "file_url";

  public static final String FILE_RIGHTURL = "file_righturl";

  public static final String FILE_SIZE = "file_size";

  public static final String FILE_ID = "file_id";

  public static final String FILE_DESC = "file_desc";

  public static final String FILE_TYPE = "file_type";

  public static final String NEED_GET_FUSE = "need_get_fuse";

  public static final String SEND_ECP = "send_ecp";

  public static final String MEMITYPE = "memiType";

  public static final String SEARCH_ROSTER_SIZE = "search_roster_size";

  public static final String PIC_ATTACH = "pic_attach";

  public static final String UPDATECLIENT = "updateClient";

  public static final String IS_PUBLIC_ACCOUNT = "is_public_account";

  public static final String NEED_SHOW_LOCAL_SMS_VIEW = "need_show_local_sms_view";

  public static final String MODE = "mode";

  /**
   * MSG_TYPE is camel case. MSG_TYPE_2, declared earlier, holds a different, snake-case key.
   */
  public static final String MSG_TYPE = "msgType";

  public static final String CMD_TOTAL = "cmd_total";

  public static final String CMD_VOL = "cmd_vol";

  public static final String TRY = "try";

  /**
   * CODE is a string key. It has no tie to the numbered int CODE_n fields beyond the shared prefix
   * in its name.
   */
  public static final String CODE = "code";
  /**
   * PERMISSION
   */
  public static final String PERMISSION = "permission";

  public static final String SENDSMSTYPE = "sendsmstype";

  public static final String CALLPHONETYPE = "callphonetype";

  /**
   * USER_ID_2 and USER_ID_3 share this underscored text, while USER_ID and USERID share the
   * unbroken form.
   */
  public static final String USER_ID_2 = "user_id";

  public static final String SMS_SERVER = "sms_server";

  public static final String SMS_ID = "sms_id";

  /**
   * Entity Tag
   */
  public static final String ETAG = "etag";

  public static final String FILENAME = "filename";

  public static final String ISUSER = "isUser";

  public static final String IMG_ID = "img_id";

  public static final String IMG_OTHERID = "img_otherid";

  public static final String IMG_BLOB_BT = "img_blob_bt";

  public static final String FINISH = "finish";

  public static final String STATUS = "status";

  public static final String BUSINESSCODE = "businesscode";

  public static final String BUSINESSSTATUS = "businessstatus";

  public static final String BUSINESSTEL_ARRAY = "businessTel_array";

  public static final String ISROTER_ARRAY = "isRoter_array";

  public static final String BUSINESSDESC = "businessdesc";

  /**
   * 推送
   */
  public static final String PUSH = "push";

  public static final String SMS_PUSH = "sms_push";
  /**
   * 是否允许被搜索
   */
  public static final String SEARCH_ALLOW = "search_allow";

  /**
   * TYPE_3 is the third name for the key that TYPE and TYPE_2 already hold.
   */
  public static final String TYPE_3 = "type";

  public static final String ISMULTI = "isMulti";

  public static final String ISECPUSER = "isEcpUser";

  public static final String ISFORCIRCLE_B = "isForCircle_b";

  /**
   * 标记是否是重发
   */
  public static final String ISRESEND = "isResend";

  /**
   * 联系人ID
   */
  public static final String CONTACTID = "contactID";

  /**
   * GROUPID's text ends in an upper-case ID, while GROUP_ID further down ends in a lower-case Id,
   * so they are two separate keys. GID, GROUP and CURRENTGID are further distinct keys.
   */
  public static final String GROUPID = "groupID";

  public static final String PREGROUPID = "preGroupID";

  public static final String ADDRESS = "address";

  /**
   * BUSINESS_SMS, OFFICE_TEL, SECOND_MOBILE_TEL_2 and MOBILE_TEL_2 use hyphens in their text.
   * MOBILE_TEL and SECOND_MOBILE_TEL below use camel case instead. Here the _2 suffix does not
   * mark a copy: all four phone keys are distinct.
   */
  public static final String BUSINESS_SMS = "business-sms";

  public static final String INDEX = "index";

  public static final String OFFICE_TEL = "office-tel";

  public static final String SECOND_MOBILE_TEL_2 = "second-mobile-tel";

  public static final String MOBILE_TEL_2 = "mobile-tel";

  public static final String NICK = "nick";

  public static final String NICK_NAME = "nickName";

  public static final String REMARK = "remark";

  public static final String MOBILE_TEL = "mobileTel";

  public static final String SECOND_MOBILE_TEL = "secondMobileTel";

  public static final String EMAIL = "email";

  public static final String SEX = "sex";

  public static final String NEW_PASSWD = "newPasswd";

  /**
   * MESSAGE_ID_2 repeats the text of MESSAGE_ID, so both names reach one entry.
   */
  public static final String MESSAGE_ID_2 = "message_id";

  public static final String RECV_MSGID = "recv_msgid";

  public static final String PHOTO_BT = "photo_bt";

  public static final String CONDITION = "condition";

  public static final String COMPANYID = "companyid";

  public static final String CONFIGTYPE = "configtype";

  public static final String OS_VERSION = "os_version";

  public static final String OS_NAME = "os_name";

  /**
   * 手机型号
   */
  public static final String PHONE_MODEL = "phone_model";

  public static final String CUST_CODE = "cust_code";

  public static final String ENTRY = "entry";

  /**
   * ETAG_2 holds the same text as ETAG above, so it adds no new key.
   */
  public static final String ETAG_2 = "etag";

  public static final String NUMBER = "number";

  /**
   * 号码数组
   */
  public static final String NUMBER_ARRAY = "number_array";

  public static final String NAME = "name";

  /**
   * 姓名数组
   */
  public static final String NAME_ARRAY = "name_array";

  public static final String USER = "user";

  public static final String ID = "id";

  public static final String ID_ARRAY = "id_array";

  /**
   * 批量ID
   */
  public static final String BATCH_ID = "batch_id";

  /**
   * BATCH_ID_2 repeats BATCH_ID. BATCH_NAME and BATCH_LOG_ID are separate keys.
   */
  public static final String BATCH_ID_2 = "batch_id";

  /**
   * 批量名称
   */
  public static final String BATCH_NAME = "batch_name";

  /**
   * 批量日志ID
   */
  public static final String BATCH_LOG_ID = "batch_log_id";

  public static final String UUIDACCPET = "uuidaccpet";

  public static final String MD5ACCPET = "md5accpet";

  public static final String MD5 = "md5";

  public static final String TABLE = "table";

  public static final String REAL_NAME = "realName";

  public static final String KEY = "key";

  public static final String USERNAME = "username";

  public static final String CURRENTNAME = "currentName";

  public static final String CURRENTINDEXID = "currentIndexid";

  public static final String NEWGID = "newGid";

  public static final String NEWNAME = "newName";

  public static final String NEWINDEXID = "newIndexid";

  public static final String GID = "gid";

  public static final String TERMINAL = "terminal";

  public static final String DESC = "desc";

  /**
   * GROUP_ID differs from GROUPID only in the case of its final letter, so a lookup with one never
   * finds data stored under the other.
   */
  public static final String GROUP_ID = "groupId";

  /**
   * GROUPTPYE and GROUP_TYPE further down hold different texts. Data written under one is not read
   * under the other.
   */
  public static final String GROUPTPYE = "groupTpye";

  public static final String ISTMGROUP = "isTmGroup";

  /**
   * 字符编码
   */
  public static final String CHARSET = "charSet";

  public static final String GNAME = "gname";

  public static final String DISPNAME = "dispname";

  public static final String DISPNAME_ARRAY = "dispname_array";

  public static final String BULLETIN = "bulletin";

  public static final String SUBJECT = "subject";

  public static final String ROSTERID_ARRAY = "rosterid_array";

  public static final String ROSTERID = "rosterid";

  public static final String GOWNER = "gowner";

  public static final String MSG_ID = "msgId";

  public static final String NAME_IN_GROUP = "nameInGroup";

  public static final String RECEIVER = "receiver";

  public static final String FILE_KEY = "fileKey";

  public static final String SERVER_TYPE = "serverType";

  public static final String NET_TYPE = "netType";

  public static final String SEARCH = "search";

  public static final String PAGE = "page";

  /**
   * PAGE_2 is a second name for PAGE's text. CURR_PAGE, PAGE_CODE, PAGE_SIZE and COUNT_PAGE are
   * each their own key.
   */
  public static final String PAGE_2 = "page";

  public static final String VOL = "vol";

  public static final String START = "start";

  public static final String PAGE_SIZE = "page_size";

  public static final String SIZE = "size";

  public static final String PER = "per";

  public static final String AID = "aid";

  /**
   * 组ID
   */
  public static final String GROUP = "group";
  /**
   * 组名
   */
  public static final String GPNAME = "gpname";

  /**
   * 索引ID
   */
  public static final String INDEXID = "indexId";

  /**
   * 索引ID
   */
  public static final String ROSTER_INDEX_ID = "rosterIndexId";

  public static final String ROSTER_TYPE = "rosterType";

  /**
   * 人员ID
   */
  public static final String CONTACT_ID = "contact_id";

  public static final String ARID = "arid";

  /**
   * 显示名
   */
  public static final String DISPLAYNAME = "displayname";

  public static final String DID = "did";

  public static final String MTYPE = "mType";

  public static final String MID = "mId";

  public static final String MNAME = "mName";

  public static final String PAGE_CODE = "page_code";

  public static final String IS_ECP = "is_ecp";

  public static final String CURR_PAGE = "curr_page";

  public static final String PIC_CHOICE = "pic_choice";

  public static final String CURRENTGID = "currentGid";

  /**
   * 删除的成员id
   */
  public static final String DELETE_MEMBERS = "deleteMembers";

  /**
   * GROUP_TYPE and GROUPTPYE above are two keys. Choosing between them decides which stored entry
   * is reached.
   */
  public static final String GROUP_TYPE = "groupType";

  public static final String MASK = "mask";

  public static final String DEST_NAME = "destName";

  /**
   * 消息内容
   */
  public static final String MESSAGE_CONTENT = "messageContent";

  public static final String DEST_NUM = "destNum";

  public static final String NOTIFICATION_SERVICE = "NotificationService";

  /**
   * MODE_2 repeats MODE, so both names reach the same entry.
   */
  public static final String MODE_2 = "mode";

  public static final String NOTIFICATION_SOURCE_ID = "NotificationSourceId";

  public static final String NOTIFICATION_SOURCE_NAME = "NotificationSourceName";

  /**
   * HTTP_STATUS is separate from the HTTP_ keys near the end of the class. PERCENT, HTTP_PERCENT
   * and DOWNLOAD_PERCENT are three distinct keys despite the shared word.
   */
  public static final String HTTP_STATUS = "http_status";

  public static final String PERCENT = "percent";

  public static final String RECIVE_MODE = "reciveMode";

  public static final String RECIVE_ECP_MODE = "reciveECPMode";

  public static final String SHORTCUT = "shortcut";

  /**
   * This is the only long in the class; its value equals 200 × 1024 × 1024. The L suffix makes it
   * a long, so arithmetic with it is done in long. Multiplied by 11 it gives 2306867200, which is
   * above Integer.MAX_VALUE and would wrap if it were an int.
   */
  public static final long LONG_209715200 = 209715200L;

  /**
   * CODE_4, CODE_4_2 and CODE_4_4 at the end all hold 4, so any of them matches the same int.
   */
  public static final int CODE_4 = 4;
  public static final int CODE_4_2 = 4;
  public static final String IS_ACTION = "isAction";
  public static final String ECP_ACCOUNT = "ecp_account";
  public static final String ECP_NUMBER = "ecp_number";
  public static final String NICKNAME = "nickname";
  /**
   * USER_ID_3 holds the same underscored text as USER_ID_2.
   */
  public static final String USER_ID_3 = "user_id";
  public static final String MEDIA_TYPE = "media_type";
  public static final String FOLDERID = "folderid";
  public static final String FILEID = "fileid";
  public static final String OWNER = "owner";
  public static final String TEMP_S = "temp_s";
  public static final String REMOVEAPP = "removeapp";
  public static final String INSTALLAPP = "installapp";
  public static final String COUNTS = "counts";
  public static final String BACKUPINFO = "backupinfo";
  public static final String SMSLIST = "smslist";

  /**
   * DEL here and DELETE further down are different strings. Code that checks for one does not
   * match the other.
   */
  public static final String OPR = "opr";
  public static final String ADD = "add";
  public static final String DEL = "del";
  public static final String ROSTER_TAG = "rosterTag";

  public static final String SELECT = "select";

  public static final String BIND_ERR = "bind_err";
  public static final String BIND_STATUS = "bind_status";

  /**
   * ACCESS_TOKEN_2 is underscored, while ACCESS_TOKEN further down is camel case. They are two
   * keys, not copies.
   */
  public static final String ACCESS_TOKEN_2 = "access_token";
  public static final String ACCESS_SECRET = "access_secret";
  public static final String SHORT_CUT = "short_cut";
  public static final String NEED_FORWORD_CONV = "need_forword_conv";
  public static final String NEED_SPLIT = "need_split";
  public static final String DEL_GROUP_HISTORY = "del_group_history";
  /**
   * The array keys from TYPESARRAY to GROUPIDDELARRAY mix case styles; compare TYPESARRAY with
   * GROUPIDARRAY. Each text must be copied exactly rather than guessed from the field name.
   */
  public static final String TYPESARRAY = "typesarray";
  public static final String CONTACTIDADDARRAY = "contactIdAddarray";
  public static final String CONTACTIDSUBARRAY = "contactIdSubarray";
  public static final String GROUPIDARRAY = "groupIdArray";
  public static final String GROUPIDADDARRAY = "groupIdAddArray";
  public static final String GROUPIDDELARRAY = "groupIdDelArray";
  public static final String FILEIDS = "fileids";
  public static final String URL = "url";

  public static final String MORECHOICEUPDATE = "morechoiceupdate";

  public static final String PID = "pid";

  /**
   * 最新机构版本
   */
  public static final String ORG_ORG_VERSION = "orgOrgVersion";
  /**
   * 组织机构操作类型
   */
  public static final String ORG_OPERATION_TYPES = "orgOperationTypes";

  /**
   * 机构信息
   */
  public static final String ORGANIZATION_INFO_ES = "organizationInfoEs";
  /**
   * 组织机构联系人结构版本
   */
  public static final String CON_ORG_VERSION = "conOrgVersion";
  /**
   * 组织机构联系人结构操作类型
   */
  public static final String CON_OPERATION_TYPES = "conOperationTypes";
  /**
   * 组织机构联系人人员信息
   */
  public static final String CONTACT_INFO_ES = "contactInfoEs";
  public static final String REQ_ORG_ID = "reqOrgID";
  public static final String OPEN = "open";
  public static final String GROUPNAMES_ARRAY = "groupnames_array";//机构组名字列表
  public static final String GROUP_MASK_ARRAY = "group_mask_array";//机构组MASK列表
  public static final String GROUP_ETAG_ARRAY = "group_etag_array";//机构组ETAG列表
  public static final String GROUP_ID_ARRAY = "group_id_array";//机构组ID列表
  /**
   * HTTP_TASKPROGRESSTYPE, HTTP_HTTPTYPE, HTTP_PERCENT and HTTP_MAX are only key names. The class
   * sets no range for what goes under HTTP_PERCENT and no relation between it and HTTP_MAX.
   */
  public static final String HTTP_TASKPROGRESSTYPE = "http_taskprogresstype";
  public static final String HTTP_HTTPTYPE = "http_httptype";
  public static final String HTTP_PERCENT = "http_percent";
  public static final String HTTP_MAX = "http_max";
  /**
   * FLAG and FLAG_2 hold identical text and so name one entry.
   */
  public static final String FLAG = "flag";
  public static final String FLAG_2 = "flag";
  public static final String TIMEOUT = "timeout";
  public static final String NET_CONTACT_ID = "netContactId";
  public static final String NET_CONTACT_ID_ARRAY = "netContactIdArray";
  /**
   * RESULT_3 here and RESULT_2 below repeat the text of RESULT, declared earlier. All three reach
   * the same entry.
   */
  public static final String RESULT_3 = "result";
  public static final String NOTIFYID = "notifyID";
  public static final String NOTIFYTYPE = "notifyType";
  public static final String DEALTYPE = "dealType";
  public static final String DEALVALUE = "dealValue";
  public static final String RESULT_2 = "result";

  public static final String RESOLUTION = "resolution";
  public static final String NETINFO = "netinfo";
  public static final String SHARE = "share";
  public static final String RENAME = "rename";
  public static final String DOWNLOAD = "download";
  /**
   * DELETE and the earlier DEL are different strings. The two do not match each other in a
   * comparison.
   */
  public static final String DELETE = "delete";

  public static final String MOVE = "move";
  public static final String NEW = "new";
  public static final String CANCLE = "cancle";
  public static final String PATH = "path";
  public static final String FILE2ULD = "file2uld";
  public static final String FOLDERPATH = "folderpath";
  public static final String LIKEVALUE = "likeValue";
  public static final String ORDERBY = "orderby";
  public static final String USERID = "userid";
  /**
   * DOWNLOAD_2 repeats DOWNLOAD from a few lines up.
   */
  public static final String DOWNLOAD_2 = "download";
  public static final String ISHAVEUPDATE = "isHaveUpdate";
  public static final String ISDOWNLOADING = "isdownloading";
  public static final String TITLE = "title";
  public static final String PACK_NAME = "packname";
  public static final String UPLOAD_URL = "uploadurl";
  /**
   * CODE_1_2 holds 1. CODE_256_2 and CODE_257_2 repeat CODE_256 and CODE_257 from the main run, so
   * a switch over CODE values may use only one name of each pair.
   */
  public static final int CODE_1_2 = 1;
  public static final int CODE_256_2 = 256;
  public static final int CODE_257_2 = 257;
  /**
   * 能否登录
   */
  public static final String CAN_LOGIN = "canLogin";
  /**
   * 红色字体
   */
  public static final String RED_FONT_TAG = "<font color=#cc0000>";

  /**
   * ECP CLOUD PACKAGE NAME
   */
  public static final String ECP_CLOUD_PACKAGE_NAME = "com.obtenex.anroid.ecp.cloud";
  /**
   * DOWNLOAD_PERCENT, HTTP_PERCENT and PERCENT are distinct keys, even though all three end in the
   * same word.
   */
  public static final String DOWNLOAD_PERCENT = "download_percent";
  public static final String ECP_AUTOUPDATE_CHOOSE_S = "ECP_autoupdate_choose_s";
  /**
   * Holds the same text as APP_PACKAGE_NAME near the top. Neither field refers to the other, so
   * the two must be kept in step by hand.
   */
  public static final String SMSBIBLE_PACKAGE_NAME = "com.obtenex.android.smsbible";
  public static final String IM_WEIGHT = "imWeight";
  /**
   * 切换账号需要重启app
   */
  public static final String CHANGE_ACCOUTN_RESTART_MAIN = "changeAccoutnRestartMain";
  /**
   * 切换账号需要重启app
   */
  public static final String CHANGE_ACCOUTN_RESTART_MAIN_2 = "changeAccoutnRestartMain";

  public static final String HELPER_PLATFORM = "helper_platform";

  /**
   * ACCESS_TOKEN, REFRESH_TOKEN, TOKEN_START_TIME and TOKEN_DURATION are only key names. The class
   * holds no token data and sets no unit for the time or duration values.
   */
  public static final String ACCESS_TOKEN = "accessToken";
  public static final String REFRESH_TOKEN = "refreshToken";
  public static final String TOKEN_START_TIME = "tokenStartTime";
  public static final String TOKEN_DURATION = "tokenDuration";

  /**
   * 通讯录是否需要刷新
   */
  public static final String IS_PAB_IN_CIRCLE_TO_REFRESH = "isPabInCircleToRefresh";

  /**
   * 公众号订阅列表
   */
  public static final String PUBLIC_INFOS_ARRAY = "publicInfosArray";
  /**
   * 被订阅的公众号
   */
  public static final String PUBLIC_ACCOUNT_ARRAY = "publicAccountArray";
  /**
   * 被删除
   */
  public static final String PUBLIC_SYS_IS_DELETED = "publicSysIsDeelete";
  /**
   * PUBLIC_MEDIA_URL and PUBLIC_MEDIA_TITLE use snake-case text, while the public-account keys
   * just above use camel case.
   */
  public static final String PUBLIC_MEDIA_URL = "public_media_url";
  public static final String PUBLIC_MEDIA_TITLE = "public_media_title";
  /**
   * CODE_2_3 through CODE_10_3 hold 2 through 10. Together with CODE_1_2, the CODE family now
   * covers 1 to 10 as well. These values equal MSG_2 to MSG_10 and INT_2 and INT_10, which share
   * the values but not the names.
   */
  public static final int CODE_2_3 = 2;
  public static final int CODE_3_3 = 3;
  public static final int CODE_4_4 = 4;
  public static final int CODE_5_2 = 5;
  public static final int CODE_6_2 = 6;
  public static final int CODE_7_2 = 7;
  public static final int CODE_8_2 = 8;
  public static final int CODE_9_2 = 9;
  /**
   * CODE_10_3 holds 10, the same value as MSG_10 and INT_10. Any of the three matches a received
   * 10.
   */
  public static final int CODE_10_3 = 10;
}
