/*
 * Base for task results, supplying the codes that result types return from getRetryCount. The
 * codes run consecutively from 131072 (2^17, hex 0x20000) up to 131185, so each is 131072 plus an
 * offset. Most result types here reuse their request's TASK_CODE, e.g. ConversationListRequest's
 * 131102 and ConversationListResult's CODE_131102. Two values have only a named constant, and one
 * has both a numbered and a named constant.
 */
package unnamed;

/**
 * Subclasses set TASK_CODE from one of these constants and return it from getRetryCount.
 */
public abstract class TaskResult extends AbstractResponse {

	/**
	 * Offset 0 from 2^17, the first code of the range.
	 */
	protected static final int CODE_131072 = 131072;
	protected static final int CODE_131073 = 131073;
	protected static final int CODE_131074 = 131074;
	protected static final int CODE_131075 = 131075;
	protected static final int CODE_131076 = 131076;
	protected static final int CODE_131077 = 131077;
	protected static final int CODE_131078 = 131078;
	protected static final int CODE_131079 = 131079;
	protected static final int CODE_131080 = 131080;
	protected static final int CODE_131081 = 131081;
	protected static final int CODE_131082 = 131082;
	protected static final int CODE_131083 = 131083;
	/**
	 * Used by MessageReceiveResult, matching MessageHistoryRequest's TASK_CODE.
	 */
	protected static final int CODE_131084 = 131084;
	protected static final int CODE_131085 = 131085;
	protected static final int CODE_131086 = 131086;
	/**
	 * Used by MessageReadResult, matching MessageReadRequest's TASK_CODE.
	 */
	protected static final int CODE_131087 = 131087;
	protected static final int CODE_131088 = 131088;
	protected static final int CODE_131089 = 131089;
	protected static final int CODE_131090 = 131090;
	protected static final int CODE_131091 = 131091;
	protected static final int CODE_131092 = 131092;
	protected static final int CODE_131093 = 131093;
	protected static final int CODE_131094 = 131094;
	protected static final int CODE_131095 = 131095;
	protected static final int CODE_131096 = 131096;
	protected static final int CODE_131097 = 131097;
	protected static final int CODE_131098 = 131098;
	protected static final int CODE_131099 = 131099;
	protected static final int CODE_131100 = 131100;
	protected static final int CODE_131101 = 131101;
	/**
	 * Used by ConversationListResult.
	 */
	protected static final int CODE_131102 = 131102;
	protected static final int CODE_131103 = 131103;
	protected static final int CODE_131104 = 131104;
	protected static final int CODE_131105 = 131105;
	protected static final int CODE_131106 = 131106;
	protected static final int CODE_131107 = 131107;
	protected static final int CODE_131108 = 131108;
	protected static final int CODE_131109 = 131109;
	protected static final int CODE_131110 = 131110;
	protected static final int CODE_131111 = 131111;
	protected static final int CODE_131112 = 131112;
	protected static final int CODE_131113 = 131113;
	protected static final int CODE_131114 = 131114;
	protected static final int CODE_131115 = 131115;
	protected static final int CODE_131116 = 131116;
	protected static final int CODE_131117 = 131117;
	protected static final int CODE_131118 = 131118;
	protected static final int CODE_131119 = 131119;
	protected static final int CODE_131120 = 131120;
	protected static final int CODE_131121 = 131121;
	protected static final int CODE_131122 = 131122;
	protected static final int CODE_131123 = 131123;
	protected static final int CODE_131124 = 131124;
	protected static final int CODE_131125 = 131125;
	protected static final int CODE_131126 = 131126;
	protected static final int CODE_131127 = 131127;
	protected static final int CODE_131128 = 131128;
	protected static final int CODE_131129 = 131129;
	protected static final int CODE_131130 = 131130;
	protected static final int CODE_131131 = 131131;
	protected static final int CODE_131132 = 131132;
	protected static final int CODE_131133 = 131133;
	/**
	 * Used by GroupOpenStateResult.
	 */
	protected static final int CODE_131134 = 131134;
	protected static final int CODE_131135 = 131135;
	protected static final int CODE_131136 = 131136;
	protected static final int CODE_131137 = 131137;
	protected static final int CODE_131138 = 131138;
	protected static final int CODE_131139 = 131139;
	protected static final int CODE_131140 = 131140;
	/**
	 * Used by SmsDeleteResult, whose request carries the negated value -131141.
	 */
	protected static final int CODE_131141 = 131141;
	protected static final int CODE_131142 = 131142;
	protected static final int CODE_131143 = 131143;
	protected static final int CODE_131144 = 131144;
	protected static final int CODE_131145 = 131145;
	protected static final int CODE_131146 = 131146;
	protected static final int CODE_131147 = 131147;
	protected static final int CODE_131148 = 131148;
	protected static final int CODE_131149 = 131149;
	protected static final int CODE_131150 = 131150;
	protected static final int CODE_131151 = 131151;
	protected static final int CODE_131152 = 131152;
	protected static final int CODE_131153 = 131153;
	protected static final int CODE_131154 = 131154;
	protected static final int CODE_131155 = 131155;
	protected static final int CODE_131156 = 131156;
	protected static final int CODE_131157 = 131157;
	protected static final int CODE_131158 = 131158;
	protected static final int CODE_131159 = 131159;
	protected static final int CODE_131160 = 131160;
	protected static final int CODE_131161 = 131161;
	protected static final int CODE_131162 = 131162;
	protected static final int CODE_131163 = 131163;
	protected static final int CODE_131164 = 131164;
	protected static final int CODE_131165 = 131165;
	protected static final int CODE_131166 = 131166;
	/**
	 * Same value as CODE_131166, so either name yields 131166.
	 */
	protected static final int SWITCH_RECONNECTING = 131166;
	protected static final int CODE_131167 = 131167;
	/**
	 * 131168 has only this named constant; there is no CODE_131168.
	 */
	protected static final int ON_NICKNAME_MODIFIED = 131168;
	protected static final int CODE_131169 = 131169;
	protected static final int CODE_131170 = 131170;
	protected static final int CODE_131171 = 131171;
	protected static final int CODE_131172 = 131172;
	/**
	 * Likewise 131173 has only this named constant.
	 */
	protected static final int ON_TOGETHER_UPDATE = 131173;
	protected static final int CODE_131174 = 131174;
	protected static final int CODE_131175 = 131175;
	protected static final int CODE_131176 = 131176;
	protected static final int CODE_131177 = 131177;
	protected static final int CODE_131178 = 131178;
	/**
	 * Codes 131179 to 131182 are used by ConversationPageResult, SmsListResult, SmsSyncResult and
	 * MessageCountResult, in that order.
	 */
	protected static final int CODE_131179 = 131179;
	protected static final int CODE_131180 = 131180;
	protected static final int CODE_131181 = 131181;
	protected static final int CODE_131182 = 131182;
	protected static final int CODE_131183 = 131183;
	/**
	 * Used by ReadFlagResult; the next value, 131185, is the last code, offset 113 or hex 0x20071.
	 */
	protected static final int CODE_131184 = 131184;
	protected static final int CODE_131185 = 131185;

}
