package constants

object TaskTypeKeys {
    const val typeOne = "type_one"
    const val typeThree = "type_three"
    const val typeTwo = "type_two"
}
