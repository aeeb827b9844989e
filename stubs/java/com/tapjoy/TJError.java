/* Stand-in for the Tapjoy SDK's error type (the ad service is not rebuilt). */
package com.tapjoy;

public class TJError {
}
