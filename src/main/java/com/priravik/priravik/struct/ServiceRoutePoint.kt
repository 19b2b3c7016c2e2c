/*
 * Abstract Parcelable base type that declares no members of its own.
 */
package com.priravik.priravik.struct

import android.os.Parcelable

abstract class ServiceRoutePoint : Parcelable
