/*
 * Represents a route request that is either built at once from a Builder or wrapped around a
 * uniform URL and parsed lazily. For a URL-built request, the first call to a getter that runs
 * checkParsed splits the URL into a query-free target and the fields encoded in its query, once
 * and under a lock. For a Builder-built request the fields are set at construction, and uniformUrl
 * is produced on demand by encoding them back into a query. Builder can start from a URL, an
 * existing request or a Parcel, and its build() yields a request that is already parsed. Parcel
 * writing and Builder's Parcel constructor must keep the same field order.
 */
package com.bilibili.lib.blrouter

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.bilibili.lib.blrouter.internal.BundleWrapper
import com.bilibili.lib.blrouter.internal.DefaultAttributeContainer
import com.bilibili.lib.blrouter.internal.DefaultMutableAttributeContainer
import com.bilibili.lib.blrouter.internal.HasBundle
import com.bilibili.lib.blrouter.internal.appendAttrs
import com.bilibili.lib.blrouter.internal.appendData
import com.bilibili.lib.blrouter.internal.appendExtras
import com.bilibili.lib.blrouter.internal.appendFlags
import com.bilibili.lib.blrouter.internal.appendForward
import com.bilibili.lib.blrouter.internal.appendPrev
import com.bilibili.lib.blrouter.internal.appendProps
import com.bilibili.lib.blrouter.internal.appendRequestCode
import com.bilibili.lib.blrouter.internal.appendRuntime
import com.bilibili.lib.blrouter.internal.getQueryMap
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer
import com.bilibili.lib.blrouter.internal.incubating.InternalMutableAttributeContainer
import com.bilibili.lib.blrouter.internal.parseAttrs
import com.bilibili.lib.blrouter.internal.parseData
import com.bilibili.lib.blrouter.internal.parseExtras
import com.bilibili.lib.blrouter.internal.parseFlags
import com.bilibili.lib.blrouter.internal.parseForward
import com.bilibili.lib.blrouter.internal.parsePrev
import com.bilibili.lib.blrouter.internal.parseProps
import com.bilibili.lib.blrouter.internal.parseRequestCode
import com.bilibili.lib.blrouter.internal.parseRuntime

/**
 * Wraps the uri without parsing it; its query is read only when a checked getter is first called.
 */
fun Uri.toRouteRequest(): RouteRequest {
    return RouteRequest(this)
}

/**
 * The string goes through Uri.parse, so a malformed string is not rejected here but shows up later
 * as odd targetUri or query values.
 */
fun String.toRouteRequest(): RouteRequest {
    return Uri.parse(this).toRouteRequest()
}

/**
 * The response keeps this request as its request and carries the new one in redirect; its message
 * defaults to the code name, "REDIRECT".
 */
fun RouteRequest.redirectTo(redirect: RouteRequest): RouteResponse {
    return RouteResponse(RouteResponse.Code.REDIRECT, this, redirect = redirect)
}

/**
 * Writes a multi-line dump in which each line starts with prefixCount tabs; forward and prev are
 * dumped recursively one tab deeper, so a request with prefixCount 0 shows its forward request's
 * lines starting with one tab.
 */
internal fun RouteRequest.appendToWithPrefix(
    builder: StringBuilder,
    name: String,
    prefixCount: Int
) {
    // Reading targetUri first runs checkParsed, so the attributes read on the next line are
    // already filled in even though that getter does not parse.
    builder.appendPrefix(prefixCount).append(name).append(" TargetUri: ").append(targetUri).append('\n')
    builder.appendPrefix(prefixCount).append(' ').append(attributes).append('\n')
    // Integer.toHexString prints the unsigned form, so flags of -1 show as 0xffffffff.
    builder.appendPrefix(prefixCount).append(" Flags: 0x").append(Integer.toHexString(flags))
        .append(" Data: ").append(data).append('\n')
    builder.appendPrefix(prefixCount).append(" Runtime: ").append(runtime).append(" Anim ($animIn, $animOut)")
        .append(" Options: ").append(options).append('\n')
    builder.appendPrefix(prefixCount).append(" Extras: ").append(extras).append('\n')
    builder.appendPrefix(prefixCount).append(" Props: ").append(props).append('\n')
    forward?.run { appendToWithPrefix(builder, "ForwardRequest", prefixCount + 1) }
    prev?.run { appendToWithPrefix(builder, "PrevRequest", prefixCount + 1) }
}

/**
 * Appends ind tab characters and returns the same builder; ind of 0 or below appends nothing
 * because the range is empty.
 */
fun StringBuilder.appendPrefix(ind: Int): StringBuilder {
    for (i in 0 until ind) {
        append('\t')
    }
    return this
}

/**
 * Defines a unit of route request. A unit of route request contains destination and how to handle
 * it. Supposed to be immutable. If a change is needed, use [newBuilder] to generate a new Builder,
 * and then call build to get a new request.
 *
 * @param uri Destination and additional arguments in the format of a uniform url.
 * @param builder Builder to copy the fields from.
 */
class RouteRequest private constructor(uri: Uri?, builder: Builder?) : Parcelable,
    HasAttributes {

    /**
     * @constructor Construct [RouteRequest] from a uniform url
     * @param uri Destination and additional arguments in the format of a uniform url.
     */
    constructor(uri: Uri) : this(uri, null)

    /**
     * Destination and additional arguments in the format of a uniform url.
     */
    val uniformUrl: Uri by
        if (uri != null) lazyOf(uri) else lazy {
            // Only reached for Builder-built requests, where parsed is already true, so reading
            // targetUri here does not re-enter parsing; an opaque target cannot carry a
            // hierarchical query and is returned unchanged.
            if (targetUri.isOpaque) targetUri else targetUri.buildUpon().apply {
                // Fields are encoded in a fixed order (data, request code, flags, runtime, prev,
                // forward, attributes, props, extras), and each one still at its default is left
                // out.
                val args = buildString {
                    data?.let {
                        appendData(it)
                    }
                    // A negative request code means none was set, while 0 is a real value and is
                    // encoded.
                    if (_requestCode >= 0) {
                        appendRequestCode(_requestCode)
                    }
                    if (_flags != 0) {
                        appendFlags(_flags)
                    }
                    if (_runtime.isNotEmpty()) {
                        appendRuntime(_runtime)
                    }
                    _prev?.let { appendPrev(it) }
                    _forward?.let { appendForward(it) }
                    if (!_attributes.isEmpty()) {
                        appendAttrs(_attributes)
                    }
                    if (!_props.isEmpty()) {
                        appendProps(_props.toBundle())
                    }
                    if (!_extras.isEmpty()) {
                        appendExtras(_extras.toBundle())
                    }
                }
                // The query is replaced only when something was encoded; with every field at its
                // default the target, including any query it has, is used as is.
                if (args.isNotEmpty()) encodedQuery(args)
            }.build()
        }

    /**
     * Volatile so that the unlocked first check in checkParsed sees true only after the other
     * fields it guards were written.
     */
    @Volatile
    private var parsed: Boolean
    /**
     * For a URL-built request this and the fields below are placeholders until checkParsed
     * replaces them.
     */
    private var _targetUri: Uri
    private var _data: Uri?
    private var _requestCode: Int
    private var _flags: Int
    private var _runtime: List<Runtime>
    private var _prev: RouteRequest?
    private var _forward: RouteRequest?

    /**
     * Collections of additional arguments.
     */
    val extras: BundleLike
        get() {
            // Runs the lazy parse first so a URL-built request returns the extras decoded from its
            // query, not the empty placeholder.
            checkParsed()
            return _extras
        }
    /**
     * For a URL-built request the wrapper object stays the same and checkParsed only swaps in the
     * parsed bundle.
     */
    private var _extras: HasBundle

    /**
     * Collections of additional arguments.
     */
    val props: BundleLike
        get() {
            checkParsed()
            return _props
        }
    private var _props: HasBundle

    /**
     * @see [Builder.from]
     */
    val from: From

    /**
     * @see [Builder.overridePendingTransition]
     */
    val animIn: Int
    /**
     * Both animation values are -1 unless a Builder set them; a request built from a URL always
     * keeps -1, since parsing does not touch them.
     */
    val animOut: Int

    /**
     * @see [Builder.options]
     */
    val options: Bundle?
    private var _attributes: InternalAttributeContainer

    /**
     * Key-value collection of additional arguments stored in standalone area.
     */
    override val attributes: AttributeContainer
        get() = _attributes

    /**
     * See [Builder.data] for more details.
     */
    val data: Uri?
        get() {
            // data and the getters below share the same rule: the first access on a URL-built
            // request triggers the one-time parse.
            checkParsed()
            return _data
        }

    /** @see [Builder.requestCode]  */
    val requestCode: Int
        get() {
            checkParsed()
            return _requestCode
        }

    /** @see [Builder.flags] */
    val flags: Int
        get() {
            checkParsed()
            return _flags
        }

    /**
     * @see [Builder.runtime]
     */
    val runtime: List<Runtime>
        get() {
            checkParsed()
            return _runtime
        }

    /**
     * @see [Builder.prev]
     */
    val prev: RouteRequest?
        get() {
            checkParsed()
            return _prev
        }

    /**
     * @see [Builder.forward]
     */
    val forward: RouteRequest?
        get() {
            checkParsed()
            return _forward
        }

    /**
     * URL that loses all its uniform url features except extras.
     */
    val pureUri: Uri by lazy {
        // Reading targetUri triggers the parse, which is why _extras can be read directly on the
        // next lines; opaque targets are returned unchanged.
        if (targetUri.isOpaque) targetUri
        else {
            val uri = targetUri.buildUpon()
            // Only extras are encoded, so data, flags, request code, runtime, prev, forward,
            // attributes and props are all dropped from this URL.
            buildString {
                if (!_extras.isEmpty()) appendExtras(_extras.toBundle())
                // Inside buildString the receiver is the StringBuilder, so this checks whether any
                // extras were appended; with none the target stays without a query.
                if (isNotEmpty()) uri.encodedQuery(toString())
            }
            uri.build()
        }
    }

    /**
     * The query-free destination; for a URL-built request it is the uniform URL with its query
     * removed, or the whole URL when that is opaque.
     */
    val targetUri: Uri
            get() {
            checkParsed()
            return _targetUri
        }

    /**
     * Requests from a Builder skip lazy parsing and take every field from the builder.
     */
    constructor(builder: Builder) : this(null, builder)

    init {
        // URL path: parsing is deferred, and from, animation and options never come from the URL,
        // so they stay UNKNOWN, -1, -1 and null.
        if (builder == null) {
            parsed = false
            _targetUri = Uri.EMPTY
            _data = null
            _requestCode = -1
            _flags = 0
            _runtime = emptyList()
            _prev = null
            _forward = null
            _extras = BundleWrapper()
            _props = BundleWrapper()
            // Replaced during parsing only when the URL has a query map; otherwise the empty
            // container remains.
            _attributes = DefaultAttributeContainer.EMPTY
            from = From.UNKNOWN
            animIn = -1
            animOut = -1
            options = null
        } else {
            // Builder path: marked parsed at once, and uniformUrl is later derived from these
            // fields instead of being parsed.
            parsed = true
            _targetUri = builder.targetUri
            _data = builder.data
            _requestCode = builder.requestCode
            _flags = builder.flags
            // Copied into a new list so the request does not hold the builder's list object.
            _runtime = builder.runtime.toTypedArray().toList()
            _prev = builder.prev
            _forward = builder.forward
            _extras = builder._extras.markImmutable()
            _props = builder._props.markImmutable()
            _attributes = builder._attributes.asImmutable(true)
            from = builder.from
            animIn = builder.animIn
            animOut = builder.animOut
            options = builder.options
        }
    }

    /**
     * Double-checked locking: the unlocked check avoids synchronizing once parsed, and the second
     * check inside the lock stops two threads from parsing twice.
     */
    private fun checkParsed() {
        if (!parsed) synchronized(this) {
            if (!parsed) {
                // parsed is false only on the URL path, where uniformUrl is the constructor's uri
                // via lazyOf, so no encoding or recursion happens here.
                val uniformUrl = uniformUrl
                if (uniformUrl.isHierarchical) {
                    _targetUri =
                        uniformUrl.buildUpon().query(null).build()

                    // When there is no query map every field keeps its placeholder default, such
                    // as request code -1 and flags 0.
                    val queryMap = uniformUrl.getQueryMap()
                    if (queryMap != null) {
                        _data = queryMap.parseData()
                        _requestCode = queryMap.parseRequestCode()
                        _flags = queryMap.parseFlags()
                        _runtime = queryMap.parseRuntime()
                        _prev = queryMap.parsePrev()
                        _forward = queryMap.parseForward()
                        _attributes = queryMap.parseAttrs().asImmutable(false)
                        // Props and extras keep their wrapper objects and get new bundles, whereas
                        // attributes is replaced by a new container.
                        _props.bundle = queryMap.parseProps()
                        _extras.bundle = queryMap.parseExtras()
                    }
                } else {
                    // An opaque URL has no query to split, so it becomes the target itself and all
                    // other fields stay at their defaults.
                    _targetUri = uniformUrl
                }

                // Set last so the volatile write publishes all the fields assigned above to
                // threads that skip the lock.
                parsed = true
            }
        }
    }

    /**
     * Return a new builder, and modify on this new builder without changing the
     * original request.
     *
     * @return A new builder
     */
    fun newBuilder(): Builder {
        // The Builder(request) constructor forces parsing and copies the fields, so edits to the
        // builder leave this request unchanged.
        return Builder(this)
    }

    /**
     * Uses the checked getters, so printing a URL-built request parses it.
     */
    override fun toString(): String {
        return "RouteRequest(targetUri=$targetUri, data=$data, requestCode=$requestCode" +
                ", flags=0x${flags.toString(16)}, runtime=$runtime" +
                ", props=$props, attrs=$attributes, extras=$extras, from=$from" +
                ", animIn=$animIn, animOut=$animOut, options=$options" +
                ", forward=$forward, prev=$prev)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parses first because the backing fields are read directly; the write order must match the
     * reads in Builder(parcel, cl) exactly, field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        checkParsed()
        dest.writeParcelable(_targetUri, 0)
        dest.writeParcelable(_data, 0)
        dest.writeInt(_requestCode)
        dest.writeInt(_flags)
        dest.writeParcelable(_prev, 0)
        dest.writeParcelable(_forward, 0)
        dest.writeBundle(_extras.bundle)
        dest.writeBundle(_props.bundle)
        dest.writeParcelable(_attributes, 0)
        // Runtime values are written as their ordinals, for example a list holding the enum's
        // second constant becomes [1]; reordering Runtime changes which constant a stored ordinal
        // maps back to.
        dest.writeList(ArrayList<Int>(Runtime.values().size).also { list ->
            for (e in _runtime) {
                list.add(e.ordinal)
            }
        })
        dest.writeInt(animIn)
        dest.writeInt(animOut)
        dest.writeBundle(options)
        // From is stored by ordinal and read back with From.values(), so it depends on the enum
        // order in the same way.
        dest.writeInt(from.ordinal)
    }

    /**
     * Reading a parcel always goes through a Builder and build(), so the restored request is
     * already parsed and its uniformUrl is re-encoded on demand.
     */
    companion object CREATOR : Parcelable.ClassLoaderCreator<RouteRequest> {

        override fun createFromParcel(parcel: Parcel): RouteRequest {
            // Without a given loader, RouteRequest's own class loader is used for nested
            // parcelables and bundles.
            return createFromParcel(parcel, RouteRequest::class.java.classLoader)
        }

        override fun createFromParcel(parcel: Parcel, classLoader: ClassLoader?): RouteRequest {
            return Builder(parcel, classLoader).build()
        }

        override fun newArray(size: Int): Array<RouteRequest?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Mutable counterpart of RouteRequest; every setter returns the same builder, and build()
     * creates a new request from its current values.
     */
    class Builder : HasConfigurableAttributes<Builder> {

        var targetUri: Uri

        var data: Uri?
        var requestCode: Int
        var flags: Int
        var runtime: List<Runtime>
        /**
         * Internal so the RouteRequest constructor can take these containers directly when
         * building.
         */
        internal val _extras: HasBundle
        internal val _props: HasBundle
        internal val _attributes: InternalMutableAttributeContainer
        var from: From
        var animIn: Int
        var animOut: Int
        var options: Bundle?
        var prev: RouteRequest?
        var forward: RouteRequest?

        /**
         * Construct [Builder] based on a uniform url string.
         *
         * @param targetUri A uniform url string. Including destination and additional arguments.
         */
        constructor(targetUri: String) : this(Uri.parse(targetUri))

        /**
         * Construct [Builder] based on a uniform url.
         *
         * @param targetUri A uniform url. Including destination and additional arguments.
         */
        constructor(targetUri: Uri) {
            // split the uniform url into the target uri and its query arguments
            this.targetUri =
                if (targetUri.isHierarchical) targetUri.buildUpon().query(null)
                    .build() else targetUri
            // targetUri here is the constructor parameter, which shadows the property, so the
            // query is read from the original URL before it was stripped.
            val queryMap = targetUri.getQueryMap()

            if (queryMap != null) {

                data = queryMap.parseData()
                requestCode = queryMap.parseRequestCode()
                flags = queryMap.parseFlags()
                runtime = queryMap.parseRuntime()
                prev = queryMap.parsePrev()
                forward = queryMap.parseForward()
                _attributes = queryMap.parseAttrs()
                _props = BundleWrapper(queryMap.parseProps())
                _extras = BundleWrapper(queryMap.parseExtras())
            } else {
                data = null
                requestCode = -1
                flags = 0
                runtime = emptyList()
                prev = null
                forward = null
                _attributes = DefaultMutableAttributeContainer()
                _props = BundleWrapper()
                _extras = BundleWrapper()
            }
            // These settings are not carried in the URL, so a builder made from a URL always
            // starts with them unset.
            options = null
            from = From.UNKNOWN
            animIn = -1
            animOut = -1
        }

        /**
         * Construct a Builder from passing in [RouteRequest]
         */
        constructor(request: RouteRequest) {
            // Parsing first guarantees the backing fields read below hold the parsed values and
            // not the placeholders.
            val requestCache = request

            // After check parse result, fields always sync with expected value
            requestCache.checkParsed()
            // prev, forward and options are shared with the source request by reference, while
            // runtime is copied into a new list.
            targetUri = requestCache._targetUri
            data = requestCache._data
            requestCode = requestCache.requestCode
            flags = requestCache.flags
            prev = requestCache._prev
            forward = requestCache._forward
            _extras = requestCache._extras.copyMutable()
            _props = requestCache._props.copyMutable()
            _attributes = requestCache._attributes.asMutable
            runtime = ArrayList<Runtime>(requestCache._runtime)
            options = requestCache.options
            animIn = requestCache.animIn
            animOut = requestCache.animOut
            from = requestCache.from
        }

        constructor(parcel: Parcel, cl: ClassLoader?) {
            // Never null when the parcel was written by writeToParcel, which always writes a
            // non-null target.
            targetUri = parcel.readParcelable(Uri::class.java.classLoader)!!
            data = parcel.readParcelable(Uri::class.java.classLoader)
            requestCode = parcel.readInt()
            flags = parcel.readInt()
            prev = parcel.readParcelable(cl)
            forward = parcel.readParcelable(cl)
            // A null bundle read from the parcel is replaced with Bundle.EMPTY, so the wrapper
            // always holds a bundle.
            _extras = BundleWrapper(parcel.readBundle(cl) ?: Bundle.EMPTY)
            _props = BundleWrapper(parcel.readBundle(cl) ?: Bundle.EMPTY)
            _attributes = parcel.readParcelable<InternalAttributeContainer>(cl)!!.asMutable
            // Maps each stored ordinal back to its Runtime constant; an ordinal outside the enum's
            // range throws.
            runtime = parcel.readArrayList(RouteRequest::class.java.classLoader)!!.map { ord ->
                Runtime.values()[ord as Int]
            }
            animIn = parcel.readInt()
            animOut = parcel.readInt()
            options = parcel.readBundle(cl)
            from = From.values()[parcel.readInt()]
        }

        /**
         * @return This builder after configuring the extras
         * @see [extras]
         */
        fun extras(configure: MutableBundleLike.() -> Unit): Builder {
            // The block runs directly on the builder's own extras wrapper, so its changes apply
            // right away.
            _extras.configure()
            return this
        }

        /**
         * Key-value collection of additional arguments.
         */
        val extras: MutableBundleLike
            get() = _extras

        /**
         * @return This builder after configuring the props
         * @see [props]
         */
        fun props(configure: MutableBundleLike.() -> Unit): Builder {
            _props.configure()
            return this
        }

        /**
         * Key-value collection of additional arguments. **SUGGESTED**: Only String and primitive
         * types are allowed as value.
         */
        val props: MutableBundleLike
            get() = _props


        override val attributes: MutableAttributeContainer
            get() = _attributes

        /**
         * The action runs on the builder's own attribute container and the builder is returned.
         */
        override fun attributes(action: MutableAttributeContainer.() -> Unit): Builder {
            _attributes.apply(action)
            return this
        }

        /**
         * @see [runtime]
         */
        fun runtime(runtime: List<Runtime>): Builder {
            // Stores the list as given; build() later copies it into the request.
            this.runtime = runtime
            return this
        }

        /**
         * @see [data]
         */
        fun data(data: Uri?): Builder {
            this.data = data
            return this
        }

        /**
         * @see [requestCode]
         */
        fun requestCode(requestCode: Int): Builder {
            this.requestCode = requestCode
            return this
        }

        /**
         * @see [flags]
         */
        fun flags(flags: Int): Builder {
            this.flags = flags
            return this
        }

        /**
         * OR the given flags into the current [flags].
         */
        fun addFlag(flags: Int): Builder {
            // Sets bits without clearing others, for example flags 0x1 followed by addFlag(0x4)
            // gives 0x5.
            this.flags = flags or this.flags
            return this
        }

        /**
         * Optional
         *
         * @see [from]
         */
        fun from(from: From): Builder {
            this.from = from
            return this
        }

        /**
         * Set custom transition for this route request.
         */
        fun overridePendingTransition(
            animIn: Int = 0,
            animOut: Int = 0
        ): Builder {
            // Calling this with no arguments sets both values to 0, which differs from the unset
            // value of -1.
            this.animIn = animIn
            this.animOut = animOut
            return this
        }

        /**
         * @see [options]
         */
        // Configures a copy of the current options, or a new bundle when none have been set yet.
        inline fun options(configure: Bundle.() -> Unit): Builder {
            (options?.let { Bundle(it) } ?: Bundle()).also { options = it }.configure()
            return this
        }

        /**
         * Sets [options] directly.
         */
        fun options(options: Bundle?): Builder {
            // The bundle is stored by reference, unlike options(configure), which edits a copy.
            this.options = options
            return this
        }

        /**
         * @see [prev]
         */
        fun prev(prev: RouteRequest?): Builder {
            this.prev = prev
            return this
        }

        /**
         * @see [forward]
         */
        fun forward(forward: RouteRequest?): Builder {
            // The request is stored as given and encoded into the query of a request built from
            // this builder, as is prev.
            this.forward = forward
            return this
        }

        /**
         * Build a new [RouteRequest] based on current [Builder].
         *
         * @return A new [RouteRequest]
         */
        fun build() = RouteRequest(this)

        /**
         * Prints the same fields as RouteRequest.toString, using this builder's current values.
         */
        override fun toString(): String {
            return "Builder(targetUri=$targetUri, data=$data, requestCode=$requestCode" +
                    ", flags=0x${flags.toString(16)}, runtime=$runtime" +
                    ", props=$props, attrs=$attributes, extras=$extras, from=$from" +
                    ", animIn=$animIn, animOut=$animOut, options=$options" +
                    ", forward=$forward, prev=$prev)"
        }

    }
}
