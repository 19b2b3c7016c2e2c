/*
 * Combines the member scopes of several types and narrows lookups so each overridable group yields
 * only its most specific member. The create method maps the types to member scopes, filters them,
 * and builds a chained scope. Only when more than one scope remains does it wrap that chained
 * scope in this class. Each lookup override takes the superclass result and narrows it.
 */
package resolve.scope

import collections.filterScopes
import descriptors.DeclarationDescriptor
import descriptors.SimpleFunctionDescriptor
import lookup.NoLookupLocation
import names.Name
import overriding.selectMostSpecificInEachOverridableGroup
import types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor

/**
 * The private constructor means instances come only from create, which wraps the chained scope as
 * the worker scope.
 */
class ChainedMemberScope private constructor(message: String, private val workerScope: MemberDescriptor) :
    AbstractMemberScope() {

    companion object {

        // A chained wrapper is only needed when more than one scope is left.
        @JvmStatic
        fun create(
            message: String,
            types: Collection<KotlinType>
        ): MemberDescriptor {
            val resolutionScopes = types
                .map { it.memberScope }
                .filterScopes()

            val single = ChainedScope.create(message, resolutionScopes)
            // The size is checked after filtering. For example, two types whose scopes filter down
            // to one return the chained scope unwrapped, while two remaining scopes get wrapped.
            return if (resolutionScopes.size <= 1) single
            else ChainedMemberScope(message, single)
        }

    }

    // Keeps only the most specific function of each overridable group.
    override fun getContributedFunctions(name: Name, location: NoLookupLocation): Collection<SimpleFunctionDescriptor> {
        return super.getContributedFunctions(name, location)
            .selectMostSpecificInEachOverridableGroup { this }
    }

    // Keeps only the most specific variable of each overridable group.
    override fun getContributedVariables(name: Name, location: NoLookupLocation): Collection<PropertyDescriptor> {
        return super.getContributedVariables(name, location)
            .selectMostSpecificInEachOverridableGroup { this }
    }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor> {
        val contributedDescriptors = super.getContributedDescriptors(kindFilter, nameFilter)

        // Only callables are narrowed down; all other descriptors are appended unchanged.
        val (functions, others) = contributedDescriptors.partition { it is CallableDescriptor }

        // The cast holds because partition placed only CallableDescriptor instances in functions.
        @Suppress("UNCHECKED_CAST")
        val allFunctions = functions as List<CallableDescriptor>

        // Narrowed callables come first and other descriptors follow, so their original relative
        // order is not kept.
        return allFunctions.selectMostSpecificInEachOverridableGroup { this } + others
    }

    /**
     * Returns the chained scope passed in by create.
     */
    override fun getWorkerScope(): MemberDescriptor = workerScope
}
