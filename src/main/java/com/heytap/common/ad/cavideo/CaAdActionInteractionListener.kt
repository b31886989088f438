/*
 * An abstract subtype of CaAdInteractionListener that adds no members.
 */
package com.heytap.common.ad.cavideo

abstract class CaAdActionInteractionListener: CaAdInteractionListener() {
}
