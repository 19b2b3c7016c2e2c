/*
 * Takes a RequiredProfileActivity as a constructor parameter and declares no members.
 */
package app.di2

import com.priravik.priravik.feature.profile.RequiredProfileActivity

class RequiredProfileModule(profileActivity: RequiredProfileActivity)
