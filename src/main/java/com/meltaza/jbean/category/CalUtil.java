/*
 * Freight helpers: calFreight charges the first-weight price and then one additional-weight price
 * per started extra unit, and the three predicates match a freight-type code against fixed
 * constants.
 */
package com.meltaza.jbean.category;

import java.math.BigDecimal;

public class CalUtil {
	/** 固定运费类型：标准运费 */
	private static final String NORMAL_FEIGHT = "0";
	/** 固定运费类型：运费减免 */
	private static final String FREE_FEIGHT = "1";
	/** 固定运费类型：运费模板 */
	private static final String TEMPLATE_FEIGHT = "2";

	public static BigDecimal calFreight(BigDecimal prtWeight,
			BigDecimal firstWeight, BigDecimal firstPrice,
			BigDecimal addWeight, BigDecimal addPrice) {
		BigDecimal freight = new BigDecimal("0");
		if (prtWeight.compareTo(firstWeight) <= 0) {
			/** 产品重量不超过首重，按首重价格计费 */
			freight = firstPrice;
			return freight;
		} else {
			/** 超出首重的部分按续重单位向上取整，每单位加收续重价格 */
			BigDecimal addFreight = new BigDecimal("0");
			// Example: weight 3.5, first weight 1, unit 1 gives quotient 2 and remainder 0.5, so 3
			// units; with prices 10 and 4 the freight is 10 + 12 = 22. A zero addWeight makes
			// divideAndRemainder throw ArithmeticException.
			BigDecimal[] subWeight = prtWeight.subtract(firstWeight)
					.divideAndRemainder(addWeight);
			if (subWeight[1].compareTo(new BigDecimal("0")) > 0) {
				addFreight = addFreight.add(subWeight[0]).add(
						new BigDecimal("1"));
			} else {
				addFreight = addFreight.add(subWeight[0]);
			}

			freight = freight.add(firstPrice).add(addFreight.multiply(addPrice));
			return freight;
		}
	}

	/**
	 * Each predicate calls equals on the constant, so a null freight type returns false instead of
	 * throwing.
	 */
	public static boolean isFreeFreight(String freightType) {
		boolean isFree = false;
		if (FREE_FEIGHT.equals(freightType)) {
			isFree = true;
		}
		return isFree;
	}

	public static boolean isNormalFreight(String freightType) {
		boolean isNormal = false;
		if (NORMAL_FEIGHT.equals(freightType)) {
			isNormal = true;
		}
		return isNormal;
	}

	public static boolean isTemplateFreight(String freightType) {
		boolean isTemplate = false;
		if (TEMPLATE_FEIGHT.equals(freightType)) {
			isTemplate = true;
		}
		return isTemplate;
	}

}
