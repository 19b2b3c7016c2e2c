/*
 * Declares an open subclass of BaseFragment that adds no members.
 */
package app.image

import app.birthday.BaseFragment

open class ImageBase : BaseFragment()
