/*
 * Second base for results, with codes running consecutively from 65536 (2^16, hex 0x10000) up to
 * 65620, so each is 65536 plus an offset of 0 to 84. BasePage declares its own CODE_65536 and
 * CODE_65537 with the same values, separate from these.
 */
package unnamed;

/**
 * Like TaskResult it extends AbstractResponse, and the two ranges never overlap, since 65620 is
 * below TaskResult's first code 131072, which is exactly twice 65536.
 */
public abstract class TaskResult2 extends AbstractResponse {

	/**
	 * Offset 0, the same value as BasePage.CODE_65536.
	 */
	protected static final int CODE_65536 = 65536;
	/**
	 * Offset 1, also declared in BasePage.
	 */
	protected static final int CODE_65537 = 65537;
	protected static final int CODE_65538 = 65538;
	protected static final int CODE_65539 = 65539;
	protected static final int CODE_65540 = 65540;
	protected static final int CODE_65541 = 65541;
	protected static final int CODE_65542 = 65542;
	protected static final int CODE_65543 = 65543;
	protected static final int CODE_65544 = 65544;
	protected static final int CODE_65545 = 65545;
	protected static final int CODE_65546 = 65546;
	protected static final int CODE_65547 = 65547;
	protected static final int CODE_65548 = 65548;
	protected static final int CODE_65549 = 65549;
	protected static final int CODE_65550 = 65550;
	protected static final int CODE_65551 = 65551;
	protected static final int CODE_65552 = 65552;
	/**
	 * Offset 16: 65536 + 16 = 65552, hex 0x10010.
	 */
	protected static final int CODE_65553 = 65553;
	protected static final int CODE_65554 = 65554;
	protected static final int CODE_65555 = 65555;
	protected static final int CODE_65556 = 65556;
	protected static final int CODE_65557 = 65557;
	protected static final int CODE_65558 = 65558;
	protected static final int CODE_65559 = 65559;
	protected static final int CODE_65560 = 65560;
	protected static final int CODE_65561 = 65561;
	protected static final int CODE_65562 = 65562;
	protected static final int CODE_65563 = 65563;
	protected static final int CODE_65564 = 65564;
	protected static final int CODE_65565 = 65565;
	protected static final int CODE_65566 = 65566;
	protected static final int CODE_65567 = 65567;
	protected static final int CODE_65568 = 65568;
	protected static final int CODE_65569 = 65569;
	protected static final int CODE_65570 = 65570;
	protected static final int CODE_65571 = 65571;
	protected static final int CODE_65572 = 65572;
	protected static final int CODE_65573 = 65573;
	protected static final int CODE_65574 = 65574;
	protected static final int CODE_65575 = 65575;
	protected static final int CODE_65576 = 65576;
	protected static final int CODE_65577 = 65577;
	protected static final int CODE_65578 = 65578;
	protected static final int CODE_65579 = 65579;
	protected static final int CODE_65580 = 65580;
	protected static final int CODE_65581 = 65581;
	protected static final int CODE_65582 = 65582;
	protected static final int CODE_65583 = 65583;
	protected static final int CODE_65584 = 65584;
	protected static final int CODE_65585 = 65585;
	protected static final int CODE_65586 = 65586;
	protected static final int CODE_65587 = 65587;
	protected static final int CODE_65588 = 65588;
	protected static final int CODE_65589 = 65589;
	protected static final int CODE_65590 = 65590;
	protected static final int CODE_65591 = 65591;
	protected static final int CODE_65592 = 65592;
	protected static final int CODE_65593 = 65593;
	protected static final int CODE_65594 = 65594;
	protected static final int CODE_65595 = 65595;
	protected static final int CODE_65596 = 65596;
	protected static final int CODE_65597 = 65597;
	protected static final int CODE_65598 = 65598;
	protected static final int CODE_65599 = 65599;
	protected static final int CODE_65600 = 65600;
	protected static final int CODE_65601 = 65601;
	protected static final int CODE_65602 = 65602;
	protected static final int CODE_65603 = 65603;
	protected static final int CODE_65604 = 65604;
	protected static final int CODE_65605 = 65605;
	protected static final int CODE_65606 = 65606;
	protected static final int CODE_65607 = 65607;
	protected static final int CODE_65608 = 65608;
	protected static final int CODE_65609 = 65609;
	protected static final int CODE_65610 = 65610;
	protected static final int CODE_65611 = 65611;
	protected static final int CODE_65612 = 65612;
	protected static final int CODE_65613 = 65613;
	protected static final int CODE_65614 = 65614;
	protected static final int CODE_65615 = 65615;
	protected static final int CODE_65616 = 65616;
	protected static final int CODE_65617 = 65617;
	protected static final int CODE_65618 = 65618;
	protected static final int CODE_65619 = 65619;
	/**
	 * Last code: 65536 + 84 = 65620, hex 0x10054.
	 */
	protected static final int CODE_65620 = 65620;

}
