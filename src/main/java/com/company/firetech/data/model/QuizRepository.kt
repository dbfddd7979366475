/*
 * Supplies an in-memory quiz question bank and hands out random question sets for one category. A
 * single private list of QuizQuestion entries is built once, when the object is first accessed,
 * and is only read after that. getRandomQuestions filters that list by category id, shuffles the
 * matches and cuts the result to the requested count. Three category ids appear in the bank,
 * "BASICS", "TECH" and "HARD", and each has fifteen entries, so a call with the default count
 * returns a whole category in a new random order. Callers must pass the category string exactly as
 * written here, because matching is plain case-sensitive equality.
 */
package com.company.firetech.data.model

/**
 * As a Kotlin object this has one instance, created through JVM class initialisation on first use,
 * so the list below is built once per process and every caller shares it.
 */
object QuizRepository {
    /**
     * Each entry is positional: an id whose letter prefix matches its section, a category id, the
     * question text, four option strings, and an integer that is the zero-based position of the
     * correct option, as the arithmetic items confirm. For b15, 1,000 LPM × 3% × 10 min = 300 L,
     * which is option 2. For h1, 2,000 × 0.03 × 30 = 1,800 L, again option 2. A new question must
     * keep that index inside its option list and must reuse a category id exactly, or it ends up
     * in a category of its own.
     */
    private val allQuestions = listOf(

        // ================= BASICS_CLASS (1-15) =================
        QuizQuestion("b1", "BASICS", "What is the primary purpose of firefighting foam?", listOf("Increase fuel temperature", "Form a blanket over the fuel surface", "Increase oxygen supply", "Produce smoke"), 1),
        QuizQuestion("b2", "BASICS", "Which NFPA standard primarily covers foam fire-extinguishing systems?", listOf("NFPA 10", "NFPA 11", "NFPA 13", "NFPA 20"), 1),
        QuizQuestion("b3", "BASICS", "What does AFFF stand for?", listOf("Automatic Fire Fighting Foam", "Aqueous Film Forming Foam", "Air Filled Fire Foam", "Automatic Film Fire Foam"), 1),
        QuizQuestion("b4", "BASICS", "What does AR-AFFF stand for?", listOf("Alcohol-Resistant Aqueous Film Forming Foam", "Automatic Release Aqueous Fire Foam", "Air-Resistant Aqueous Film Foam", "Alcohol-Rated Automatic Fire Foam"), 0),
        QuizQuestion("b5", "BASICS", "What does 3% foam proportioning mean?", listOf("3% water and 97% concentrate", "3% concentrate and 97% water", "3% air and 97% water", "3% foam and 97% air"), 1),
        QuizQuestion("b6", "BASICS", "Which equipment is used to store foam concentrate in a bladder-type system?", listOf("Fire pump", "Foam Bladder Tank", "Deluge valve", "Foam monitor"), 1),
        QuizQuestion("b7", "BASICS", "Which principle is commonly used by a foam inductor?", listOf("Bernoulli/Venturi principle", "Pascal's law only", "Archimedes' principle", "Boyle's law"), 0),
        QuizQuestion("b8", "BASICS", "What is the function of an Inline Balanced Proportioner (ILBP)?", listOf("Store foam concentrate", "Proportion foam concentrate and water at the required ratio", "Generate foam bubbles only", "Detect fire"), 1),
        QuizQuestion("b9", "BASICS", "Which device is commonly used for foam application on a storage tank?", listOf("Foam Pourer", "Pressure switch", "Fire alarm bell", "Drain valve"), 0),
        QuizQuestion("b10", "BASICS", "Which type of foam generator produces a very large volume of foam?", listOf("Low-expansion generator", "Medium-expansion generator", "High-expansion generator", "Water spray nozzle"), 2),
        QuizQuestion("b11", "BASICS", "Which equipment is designed to project large quantities of water or foam over a considerable distance?", listOf("Fire monitor", "Foam bladder", "Ratio controller", "Pressure gauge"), 0),
        QuizQuestion("b12", "BASICS", "Foam systems are particularly suitable for which type of hazard?", listOf("Flammable liquid hazards", "Office computers only", "Domestic water systems", "Electrical transformers only"), 0),
        QuizQuestion("b13", "BASICS", "Which industry commonly uses foam fire suppression systems?", listOf("Oil & Gas", "Petrochemical", "Aviation", "All of the above"), 3),
        QuizQuestion("b14", "BASICS", "What is the purpose of a deluge valve in a foam-water deluge system?", listOf("Store foam concentrate", "Control the release of water to the system", "Generate foam", "Measure foam percentage"), 1),
        QuizQuestion("b15", "BASICS", "A system operates at 1,000 LPM foam solution flow at 3% for 10 minutes. Approximately how much foam concentrate is required?", listOf("30 L", "100 L", "300 L", "3,000 L"), 2),

        // ================= TECHNICAL_CLASS (16-30) =================
        QuizQuestion("t1", "TECH", "What is the primary function of a deluge valve?", listOf("Store fire water", "Control the release of water to an open discharge system", "Store foam concentrate", "Measure water temperature"), 1),
        QuizQuestion("t2", "TECH", "A deluge valve is normally installed in which position?", listOf("Horizontal only", "Vertical only", "As permitted by the manufacturer's listing/approval", "Underground only"), 2),
        QuizQuestion("t3", "TECH", "What is the main body material of a ductile iron deluge valve?", listOf("PVC", "Ductile Iron", "Aluminium", "Copper"), 1),
        QuizQuestion("t4", "TECH", "Ductile iron is commonly designated as:", listOf("DI", "GI", "SS", "CS"), 0),
        QuizQuestion("t5", "TECH", "What is the purpose of a deluge valve in a deluge fire-protection system?", listOf("Keep the system permanently filled with air", "Hold back the water supply until system actuation", "Store foam concentrate", "Generate foam"), 1),
        QuizQuestion("t6", "TECH", "A deluge system normally uses:", listOf("Closed sprinklers only", "Open sprinklers/nozzles", "Domestic taps", "Hose reels only"), 1),
        QuizQuestion("t7", "TECH", "When a deluge valve operates, water flows to:", listOf("The fire pump suction only", "Open discharge devices such as nozzles or sprinklers", "The water tank only", "The drain only"), 1),
        QuizQuestion("t8", "TECH", "Which component controls the opening of a deluge valve?", listOf("Release/actuation system", "Pressure gauge only", "Fire hydrant", "Water tank"), 0),
        QuizQuestion("t9", "TECH", "Which of the following can be used to actuate a deluge system?", listOf("Hydraulic release", "Pneumatic release", "Electric release", "All of the above"), 3),
        QuizQuestion("t10", "TECH", "What is the function of the deluge valve trim?", listOf("Provide the required control, release, testing and drainage arrangement", "Increase the tank capacity", "Store foam concentrate", "Generate electricity"), 0),
        QuizQuestion("t11", "TECH", "Why is ductile iron commonly used for deluge valve bodies?", listOf("It combines good strength with suitable castability", "It is flexible like rubber", "It is a plastic material", "It cannot withstand pressure"), 0),
        QuizQuestion("t12", "TECH", "Compared with conventional grey cast iron, ductile iron generally has:", listOf("Higher mechanical strength and toughness", "Lower strength in every application", "No difference", "No pressure capability"), 0),
        QuizQuestion("t13", "TECH", "Which element gives ductile iron its characteristic nodular graphite structure?", listOf("Magnesium treatment", "Copper wire", "Zinc coating", "Chromium plating"), 0),
        QuizQuestion("t14", "TECH", "Which material is generally more suitable for a pressure-containing fire valve body?", listOf("Ductile iron", "Wood", "PVC sheet", "Glass"), 0),
        QuizQuestion("t15", "TECH", "What is the function of the clapper/diaphragm mechanism in a deluge valve?", listOf("Control the main waterway between the inlet and outlet", "Store foam concentrate", "Measure flow", "Detect smoke"), 0),

        // ================= HARD_CLASS (31-45) =================
        QuizQuestion("h1", "HARD", "A system requires 2,000 LPM foam solution at 3% for 30 minutes. How much concentrate is required?", listOf("600 L", "1,200 L", "1,800 L", "3,600 L"), 2),
        QuizQuestion("h2", "HARD", "If the same system changes from 3% to 6% concentrate, the concentrate requirement will:", listOf("Decrease by half", "Remain the same", "Approximately double", "Become zero"), 2),
        QuizQuestion("h3", "HARD", "Which factor directly affects foam concentrate consumption?", listOf("Foam solution flow", "Foam concentration percentage", "Operating duration", "All of the above"), 3),
        QuizQuestion("h4", "HARD", "What is foam expansion ratio?", listOf("Ratio of water pressure to foam pressure", "Ratio of finished foam volume to foam solution volume", "Ratio of concentrate to water", "Ratio of air pressure to water pressure"), 1),
        QuizQuestion("h5", "HARD", "Which has the highest expansion ratio?", listOf("Low-expansion foam", "Medium-expansion foam", "High-expansion foam", "Water spray"), 2),
        QuizQuestion("h6", "HARD", "What is the main purpose of foam application rate?", listOf("Determine equipment colour", "Ensure sufficient foam solution reaches the hazard", "Determine pipe colour", "Determine electrical voltage"), 1),
        QuizQuestion("h7", "HARD", "Why is hydraulic calculation important in a foam system?", listOf("To determine paint thickness", "To verify required flow and pressure", "To determine foam colour", "To calculate building height only"), 1),
        QuizQuestion("h8", "HARD", "Can any foam concentrate be used with any proportioner?", listOf("Yes, always", "No, compatibility and approved operating conditions must be verified", "Only if pressure is above 10 bar", "Only with water spray nozzles"), 1),
        QuizQuestion("h9", "HARD", "The downstream piping of a deluge system is normally:", listOf("Open to atmosphere through the open discharge devices", "Always filled with water under pressure", "Filled with foam concentrate", "Filled with oil"), 0),
        QuizQuestion("h10", "HARD", "What is one major benefit of a preassembled deluge valve trim package?", listOf("Easier installation and reduced assembly errors", "Eliminates the need for testing", "Eliminates the need for a water supply", "Eliminates the need for a release system"), 0),
        QuizQuestion("h11", "HARD", "Before selecting a ductile iron deluge valve, the most important consideration is:", listOf("Colour", "Lowest price", "Pressure rating, size, certification/listing and suitability for the application", "Weight only"), 2),
        QuizQuestion("h12", "HARD", "A Foam Pourer is primarily used for:", listOf("Tank foam application", "Fire detection", "Water storage", "Pump starting"), 0),
        QuizQuestion("h13", "HARD", "Why is UL Listing important for a deluge valve?", listOf("It indicates the product has been evaluated against applicable UL requirements", "It guarantees zero maintenance", "It eliminates hydraulic calculations", "It guarantees suitability for every application"), 0),
        QuizQuestion("h14", "HARD", "Does UL Listing alone mean that a deluge system is correctly designed?", listOf("Yes", "No", "Only for small systems", "Only for foam systems"), 1),
        QuizQuestion("h15", "HARD", "6% proportioning compared with 3% proportioning generally requires:", listOf("Less concentrate", "More concentrate", "No concentrate", "The same amount in all circumstances"), 1)
    )

    // Returns up to `count` shuffled questions from the given category
    fun getRandomQuestions(categoryId: String, count: Int = 15): List<QuizQuestion> {
        // Filtering comes before shuffling so that take picks a random subset of the category
        // rather than its first listed questions. shuffled() returns a new list and leaves
        // allQuestions in its written order for the next call. With 15 questions per category, a
        // count of 15 or more gives all 15, a count of 10 gives 10 distinct random ones, and a
        // count of 0 gives an empty list. An unknown id such as "EASY" also yields an empty list.
        // A negative count makes take throw IllegalArgumentException. No question repeats within
        // one result, because each list element passes the filter at most once.
        return allQuestions.filter { it.categoryId == categoryId }.shuffled().take(count)
    }
}
