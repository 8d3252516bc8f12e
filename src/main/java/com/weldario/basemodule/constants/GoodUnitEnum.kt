/*
 * Maps integer unit codes, given as an Int or a numeric String, to goods-unit constants that each
 * carry a display label. Any unknown, empty or unparsable code resolves to NULL instead of
 * throwing.
 */
package com.weldario.basemodule.constants

/**
 * 商品单位
 */
enum class GoodUnitEnum{
    NULL(-1, ""),

    PIECES(1, "件"),

    TON(2, "吨"),

    PIECES_SQUARE(3, "件"),

    PIECE(4, "块");

    var id = -1
        private set
    var value = ""
        private set

    constructor(id: Int, value: String?) {
        this.id = id
        // The `value!!` throws NullPointerException if a constant is declared with a null label.
        // Every declared constant passes a non-null string.
        this.value = value!!
    }

    companion object{

        /**
         * 根据int类型得到相应的枚举类型
         * @param type int
         * @return GoodUnitEnum
         */
        @JvmStatic
        fun valueOfEnum(type: Int): GoodUnitEnum {
            when (type) {
                PIECES.id -> return PIECES
                TON.id -> return TON
                PIECES_SQUARE.id -> return PIECES_SQUARE
                PIECE.id -> return PIECE
            }
            return NULL
        }

        /**
         * 根据string类型得到相应的枚举类型
         * @param type String
         * @return GoodUnitEnum
         */
        @JvmStatic
        fun valueOfEnum(type: String?): GoodUnitEnum {
            if (type == null || type.isEmpty()) {
                return NULL
            }
            return try {
                // For example, "3" parses to 3 and yields PIECES_SQUARE, while "abc" makes toInt
                // throw NumberFormatException, which falls back to NULL.
                valueOfEnum(type.toInt())
            } catch (e: Exception) {
                NULL
            }
        }
    }
}
