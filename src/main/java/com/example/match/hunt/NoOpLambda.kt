/*
 * A single shared no-argument function object whose invocation does nothing.
 */
package com.example.match.hunt

internal object NoOpLambda : () -> Unit {
	override fun invoke() {
	}
}
