/*
 * Declares a module type that takes a BottomSheetFragment at construction and exposes no members.
 */
package app.di2

import app.birthday.BottomSheetFragment

class BaseFragmentModule(baseFragment: BottomSheetFragment)
