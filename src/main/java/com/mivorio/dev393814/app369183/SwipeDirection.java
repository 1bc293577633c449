/*
 * Package-private enum with three values: no swipe, left, and right.
 */
package com.mivorio.dev393814.app369183;

enum SwipeDirection {
  NONE, LEFT, RIGHT
}
