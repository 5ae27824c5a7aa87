class Personalizza$1 {

}
