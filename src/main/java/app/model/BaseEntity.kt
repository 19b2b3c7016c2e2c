package app.model

/** The common base of the items that the tariff lists show: tariffs and their categories. */
abstract class BaseEntity
