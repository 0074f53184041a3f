package com.bilibili.lib.blrouter

/**
 * Declared attribute names, each paired with a matching strategy. Both attribute overloads add the
 * name when it is missing, so calling either one registers that name. Use hasAttribute to test
 * membership without adding. The second overload's action may be null.
 */
interface AttributeSchema {
    /**
     * @return a [Set] containing all the attributes in this schema.
     */
    val attributes: Set<String>

    /**
     * Checks if the given attribute name is declared in this schema.
     *
     * @param attributeName the name of the attribute to check for membership in this schema
     * @return `true` if the given attribute is present in this schema, `false`
     * otherwise
     */
    fun hasAttribute(attributeName: String): Boolean

    /**
     * Returns the [AttributeMatchingStrategy] for the given attribute name, or adds the attribute
     * if not already present.
     *
     * @param attributeName the name of the attribute
     * @return the `AttributeMatchingStrategy` associated with the attribute name
     */
    fun attribute(attributeName: String): AttributeMatchingStrategy

    /**
     * Returns the [AttributeMatchingStrategy] for the given attribute name, or adds the attribute
     * if not already present.
     *
     * @param attributeName the name of the attribute
     * @return the `AttributeMatchingStrategy` associated with the attribute name
     */
    fun attribute(
        attributeName: String,
        action: ((AttributeMatchingStrategy) -> Unit)?
    ): AttributeMatchingStrategy
}
