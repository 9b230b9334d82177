/*
 * Stand-in for JcPlayer's JcStatus: the state passed to the listener's callbacks.
 */
package com.example.jean.jcplayer.general;

public class JcStatus {
}
