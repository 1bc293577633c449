/*
 * Four playback states: Stopped, Preparing, Playing and Paused.
 */
package com.mivorio.dev393814.app369183;

enum PlaybackState {
	Stopped,
	Preparing,
	Playing,
	Paused
}
