/* Stand-in for the in-app billing helper's product details (billing is not rebuilt). */
package jp.norvavex.lib.purchase;

public class SkuDetails {
	private final String price;

	public SkuDetails(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
