package state

/** Where placing an order stands: idle, or waiting for the server's answer. */
sealed class MakeOrderState {
    object Idle : MakeOrderState()
    object Loading : MakeOrderState()
}
