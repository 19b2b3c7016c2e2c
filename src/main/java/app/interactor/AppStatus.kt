/*
 * Gives each status object a fixed integer value; Code10A and Code10B both carry 10, so comparing
 * by value alone cannot tell those two apart.
 */
package app.interactor

sealed class AppStatus(val value: Int) {
    object Code1 : AppStatus(1)
    object Code2 : AppStatus(2)
    object Code3 : AppStatus(3)
    object Code4 : AppStatus(4)
    object Code5 : AppStatus(5)
    object Code6 : AppStatus(6)
    object Code7 : AppStatus(7)
    object Code8 : AppStatus(8)
    object Code9 : AppStatus(9)
    object Code10A : AppStatus(10)
    object Code10B : AppStatus(10)
    object Code11 : AppStatus(11)
    object Code100 : AppStatus(100)
    object Code200 : AppStatus(200)
}
