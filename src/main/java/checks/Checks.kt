package checks

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

object Checks {
    /** Returns v, or throws NullPointerException; callers may then use v as non-null. */
    @OptIn(ExperimentalContracts::class)
    @JvmStatic
    fun <T> requireNonNull(v: T?): T {
        contract { returns() implies (v != null) }
        if (v == null) throw NullPointerException()
        return v
    }
}
