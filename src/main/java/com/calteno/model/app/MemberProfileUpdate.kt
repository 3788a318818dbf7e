/*
 * Immutable holder that wraps exactly one KyloFullMember and adds no behaviour.
 */
package com.calteno.model.app

import com.calteno.model.kylo.KyloFullMember

class MemberProfileUpdate(val member: KyloFullMember)
