package constants

object GameModelKeys {
    const val carRace = "car_race"
}
