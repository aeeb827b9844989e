/* Stand-in for the in-app billing helper's inventory (billing is not rebuilt): the details of the products queried. */
package jp.norvavex.lib.purchase;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();

	void addSkuDetails(String sku, SkuDetails details) {
		skuMap.put(sku, details);
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}
}
