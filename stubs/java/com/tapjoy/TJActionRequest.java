/* Stand-in for the Tapjoy SDK's action request type (the ad service is not rebuilt). */
package com.tapjoy;

public interface TJActionRequest {
}
