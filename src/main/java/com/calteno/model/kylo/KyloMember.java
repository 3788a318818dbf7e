/*
 * KyloMember adds no fields or methods, so it is read and converted exactly like KyloFullMember.
 */
package com.calteno.model.kylo;

public class KyloMember extends KyloFullMember {

}
