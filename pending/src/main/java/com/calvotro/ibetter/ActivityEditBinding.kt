/*
 * Holds three untyped slots (store, factory, extras) and a kind tag set by the constructor, and
 * reads them in a different role in each method. getViewModel treats them as a ViewModelStore, a
 * factory and creation extras. clone deep-copies them as cloneable items when kind is 0. get
 * treats them as providers for building a ContextComponent. Callers must construct with the types
 * the later method casts to, or those casts throw ClassCastException.
 */
package com.calvotro.ibetter

import android.content.Context
import java.util.ArrayList

class ActivityEditBinding : ViewModelFactory {
    private val kind: Int
    var store: Any? = null
    var factory: Any? = null
    var extras: Any? = null

    constructor() {
        this.kind = 0
    }

    /**
     * Puts the arguments into store, factory and extras in the order given, with t as the kind
     * tag.
     */
    constructor(extras: Any?, store: Any?, factory: Any?, t: Int) {
        this.kind = t
        this.store = extras
        this.factory = store
        this.extras = factory
    }

    /**
     * Typed form used for getViewModel, tagged kind 3.
     */
    constructor(store: ViewModelStore, factory: ViewModelProviderFactory, extras: CreationExtras) {
        this.kind = 3
        this.store = store
        this.factory = factory
        this.extras = extras
    }


    fun getViewModel(modelClass: KClassReference, key: String): ViewModel {
        val vmStore = store as ViewModelStore
        val map = vmStore.map
        val viewModel = map[key]

        val jClass = modelClass.jClass
        // Classes found in FUNCTION_ARITIES are checked by arity through FunctionTypes, and every
        // other class by an instance check.
        val arity = KClassReference.FUNCTION_ARITIES[jClass]

        val ok = if (arity != null) {
            FunctionTypes.isFunctionOfArity(arity, viewModel)
        } else {
            // Class.isInstance is always false for a primitive class, so the boxed class is tested
            // instead.
            val jType = if (jClass.isPrimitive) {
                jClass.kotlin.javaObjectType
            } else {
                jClass
            }
            jType.isInstance(viewModel)
        }

        val qk = factory as ViewModelProviderFactory

        // A cached model of the right type is reused, and a factory that is a CallbackBase is told
        // of it first.
        if (ok) {
            if (qk is CallbackBase) {
                (qk as CallbackBase).onEvent(viewModel!!)
            }
            return viewModel!!
        } else {
            // Otherwise a copy of the extras carries the key, so the factory can see it.
            val uuC = MutableCreationExtras(this.extras as CreationExtras)

            uuC.map[ExtrasKeys.VIEW_MODEL_KEY] = key
            // AbstractMethodError means the factory's class lacks that overload, so each older
            // create method is tried in turn.
            val created: ViewModel = try {
                qk.createForKClass(modelClass, uuC)
            } catch (e: AbstractMethodError) {
                try {
                    qk.createWithExtras(modelClass.jClass, uuC)
                } catch (e: AbstractMethodError) {
                    qk.create(modelClass.jClass)
                }
            }
            // Any model that was stored under this key before is cleared once it has been
            // replaced.
            val previous = map.put(key, created)
            previous?.clear()
            return created
        }
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        // Kind 0 makes a deep copy: store is cloned, factory becomes a second clone of that copy,
        // and each item of the extras list is cloned into a new list; other kinds defer to the
        // superclass.
        when (this.kind) {
            0 -> {
                val requestTitles = (this.store as CloneableItem).clone() as CloneableItem
                val myCloneClass = ActivityEditBinding()
                myCloneClass.store = requestTitles
                myCloneClass.factory = requestTitles.clone() as CloneableItem

                val duplicateItems = ArrayList<CloneableItem>()
                for (item in ((this.extras) as ArrayList<CloneableItem>)) {
                    duplicateItems.add(item.clone() as CloneableItem)
                }
                myCloneClass.extras = duplicateItems

                return myCloneClass

            }
            else -> {
                return super.clone()
            }
        }
    }

    /**
     * Uses store's owner as the Context and the values from the factory and extras providers; each
     * cast throws if a field holds another type.
     */
    override fun get(): Any {
        val q = (store as DeepLinkCallbacks).owner as Context

        val fj = (factory as ValueProvider).get() as ComponentStore
        val rc = (extras as ViewUtils2).get() as ComponentConfig
        return ContextComponent(q, fj, rc)
    }
}
