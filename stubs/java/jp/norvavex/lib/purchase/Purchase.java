/* Stand-in for the in-app billing helper's purchase (billing is not rebuilt). */
package jp.norvavex.lib.purchase;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	@Override
	public String toString() {
		return "Purchase: " + sku;
	}
}
